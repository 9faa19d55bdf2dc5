/*
 * Turns each Preferences snapshot into one Double for a downstream collector by reading a
 * double-typed key.
 */
package com.android.module.common.hardware

import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.doublePreferencesKey
import kotlinx.coroutines.flow.FlowCollector

class CheckGlEsExtensionDoubleCollector(
  private val collector: FlowCollector<Double>,
  private val key: String,
  private val default: Number
) : FlowCollector<Preferences> {
  /**
   * The Number default is converted only when the key is missing, so an Int default of 3 is
   * emitted as 3.0.
   */
  override suspend fun emit(value: Preferences) = collector
    .emit(value[doublePreferencesKey(key)] ?: default.toDouble())
}
