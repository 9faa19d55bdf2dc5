/*
 * Turns each Preferences snapshot into one Boolean for the downstream collector.
 */
package com.android.module.common.hardware

import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.booleanPreferencesKey
import kotlinx.coroutines.flow.FlowCollector

class BooleanPreferenceCollector(
  private val collector: FlowCollector<Boolean>,
  private val key: String,
  private val defaultValue: Boolean
) : FlowCollector<Preferences> {
  override suspend fun emit(value: Preferences) {
    // An absent key emits defaultValue rather than skipping, so one snapshot yields one value.
    collector.emit(value[booleanPreferencesKey(key)] ?: defaultValue)
  }
}
