/*
 * Emits one string key's value from each Preferences snapshot, falling back to an untyped default.
 */
package com.android.module.common.hardware

import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.stringKey
import kotlinx.coroutines.flow.FlowCollector

class StringPreferenceCollector(
  private val collector: FlowCollector<Any>,
  private val key: String,
  private val defaultValue: Any,
) : FlowCollector<Preferences> {
  override suspend fun emit(value: Preferences) {
    // Because the output type is Any, the default need not be a String, so downstream code may
    // receive either type.
    collector.emit(value[stringKey(key)] ?: defaultValue)
  }
}
