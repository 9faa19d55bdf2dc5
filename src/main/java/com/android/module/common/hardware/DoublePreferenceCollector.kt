/*
 * Maps each Preferences snapshot to a Double read from one key for the downstream collector.
 */
package com.android.module.common.hardware

import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.doublePreferencesKey
import kotlinx.coroutines.flow.FlowCollector

class DoublePreferenceCollector(
  private val collector: FlowCollector<Double>,
  private val key: String,
  private val defaultValue: Number,
) : FlowCollector<Preferences> {
  override suspend fun emit(value: Preferences) {
    collector.emit((value[doublePreferencesKey(key)] ?: defaultValue).toDouble())
  }
}
