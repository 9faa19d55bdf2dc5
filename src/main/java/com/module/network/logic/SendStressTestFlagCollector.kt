/*
 * Forwards, for each preferences snapshot, the string stored under key, or defaultValue when that
 * entry is absent.
 */
package com.module.network.logic

import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.*
import kotlinx.coroutines.flow.FlowCollector

class SendStressTestFlagCollector(private val collector: FlowCollector<String>,
                         private val key: String,
                         private val defaultValue: Any) : FlowCollector<Preferences> {
    override suspend fun emit(value: Preferences) {
        // as binds tighter than ?:, so only defaultValue is cast, and only when the key is
        // missing.
        collector.emit(value[stringPreferencesKey(key)] ?: defaultValue as String)
    }
}
