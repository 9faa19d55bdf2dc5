/*
 * Turns each DataStore preference snapshot into one emission to the wrapped collector: the string
 * stored under the key.
 */
package com.module.benchmark.test

import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.stringPreferencesKey

import kotlinx.coroutines.flow.FlowCollector

class StartTempAnyCollector(
    private val collector: FlowCollector<Any>,
    private val key: String,
    private val defaultValue: Any
) : FlowCollector<Preferences> {

    override suspend fun emit(value: Preferences) {
        val stringKey = stringPreferencesKey(key)
        // A missing key emits the default as is, whatever its type.
        val currentValue = value[stringKey] ?: defaultValue
        collector.emit(currentValue)
    }
}
