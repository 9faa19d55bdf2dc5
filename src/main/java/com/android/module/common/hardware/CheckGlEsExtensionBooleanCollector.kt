/*
 * Turns each Preferences snapshot into one Boolean for a downstream collector by reading the named
 * key.
 */
package com.android.module.common.hardware

import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.booleanPreferencesKey
import kotlinx.coroutines.flow.FlowCollector

class CheckGlEsExtensionBooleanCollector(
  private val collector: FlowCollector<Boolean>,
  private val key: String,
  private val default: Boolean
) : FlowCollector<Preferences> {
  /**
   * A missing key yields default, so every snapshot produces exactly one emission.
   */
  override suspend fun emit(value: Preferences) = collector
    .emit(value[booleanPreferencesKey(key)] ?: default)
}
