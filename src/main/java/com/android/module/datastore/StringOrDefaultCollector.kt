/*
 * Turns each Preferences snapshot into the string stored under the key, sending the default
 * downstream when that entry is absent.
 */
package com.android.module.datastore

import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.stringPreferencesKey
import kotlinx.coroutines.flow.FlowCollector

class StringOrDefaultCollector(
    private val collector: FlowCollector<Any?>,
    private val key: String,
    private val defaultValue: Any?
) : FlowCollector<Preferences> {
  override suspend fun emit(value: Preferences) {
    val have = value[stringPreferencesKey(key)]
    // Emits once per upstream snapshot, so repeated identical snapshots produce repeated identical
    // values downstream.
    collector.emit(have ?: defaultValue)
  }
}
