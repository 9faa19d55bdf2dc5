/*
 * Forwards, for each preference snapshot, the Boolean stored under the key to the wrapped
 * collector.
 */
package com.module.benchmark.test

import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.booleanPreferencesKey

import kotlinx.coroutines.flow.FlowCollector

class StartTempBooleanCollector(
    private val collector: FlowCollector<Boolean>,
    private val key: String,
    private val defaultValue: Any
) : FlowCollector<Preferences> {

    override suspend fun emit(value: Preferences) {
        val booleanKey = booleanPreferencesKey(key)
        // The cast runs only when the key is absent; a non-Boolean default then throws
        // ClassCastException.
        val currentValue = value[booleanKey] ?: defaultValue as Boolean
        collector.emit(currentValue)
    }
}
