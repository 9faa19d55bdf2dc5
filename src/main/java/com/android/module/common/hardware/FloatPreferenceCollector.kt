/*
 * Maps each Preferences snapshot to a Float read from one key for the downstream collector.
 */
package com.android.module.common.hardware

import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.floatPreferencesKey
import kotlinx.coroutines.flow.FlowCollector

class FloatPreferenceCollector(
  private val collector: FlowCollector<Float>,
  private val key: String,
  private val defaultValue: Number,
) : FlowCollector<Preferences> {
  override suspend fun emit(value: Preferences) {
    // toFloat passes a stored Float through unchanged and narrows a Number default, so a Long or
    // Double default becomes a Float.
    collector.emit((value[floatPreferencesKey(key)] ?: defaultValue).toFloat())
  }
}
