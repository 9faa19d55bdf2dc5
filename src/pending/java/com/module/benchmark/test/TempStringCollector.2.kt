/*
 * Emits the string stored under key from each Preferences snapshot, or defaultValue if absent.
 */
package com.module.benchmark.test

import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.stringPreferencesKey
import kotlinx.coroutines.flow.FlowCollector

class TempStringCollector(
    private val collector: FlowCollector<String>,
    private val key: String,
    private val defaultValue: Any,
) : FlowCollector<Preferences> {

    override suspend fun emit(value: Preferences) {
        // The cast runs only when key is absent, and throws unless defaultValue is a String.
        val result = value[stringPreferencesKey(key)] ?: defaultValue as String
        collector.emit(result)
    }
}
