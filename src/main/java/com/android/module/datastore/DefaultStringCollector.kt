/*
 * Forwards, for each Preferences snapshot, the string stored under the key, or the given default
 * when that key has no string entry.
 */
package com.android.module.datastore

import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.stringPreferencesKey
import kotlinx.coroutines.flow.FlowCollector

class DefaultStringCollector(
    private val collector: FlowCollector<Any?>,
    private val key: String,
    private val defaultValue: Any?
) : FlowCollector<Preferences> {
  override suspend fun emit(value: Preferences) {
    val have = value[stringPreferencesKey(key)]
    // The fallback happens only when the lookup yields null, and the default is passed on without
    // any check of its type.
    collector.emit(have ?: defaultValue)
  }
}
