/*
 * Turns each Preferences snapshot into the string stored under a key, typed as Any? for the
 * downstream collector.
 */
package com.android.module.common.hardware

import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.stringPreferencesKey
import kotlinx.coroutines.flow.FlowCollector

class CheckGlEsExtensionObjectCollector(
  private val collector: FlowCollector<Any?>,
  private val key: String,
  private val default: Any?
) : FlowCollector<Preferences> {
  /**
   * Only a string-typed key is read, and with a null default a missing key emits null.
   */
  override suspend fun emit(value: Preferences) = collector
    .emit(value[stringPreferencesKey(key)] ?: default)
}
