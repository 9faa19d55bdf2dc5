/*
 * Forwards, for each preferences snapshot, the string stored under key, or defaultValue when that
 * entry is absent.
 */
package com.module.network.logic

import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.*
import kotlinx.coroutines.flow.FlowCollector

class SendStorageFlagCollector(private val collector: FlowCollector<Any>,
                                                private val key: String,
                  private val defaultValue: Any) : FlowCollector<Preferences> {
    override suspend fun emit(preferences: Preferences) {
        // Only the string key type is read, whatever type defaultValue has.
        collector.emit(preferences[stringPreferencesKey(key)] ?: defaultValue)
    }
}
