/*
 * Forwards, for each preference snapshot, the string stored under the key to the wrapped
 * collector.
 */
package com.module.benchmark.test

import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.stringPreferencesKey

import kotlinx.coroutines.flow.FlowCollector

class TestSendSuccessStringCollector(
    private val collector: FlowCollector<String>,
    private val key: String,
    private val defaultValue: Any
) : FlowCollector<Preferences> {

    override suspend fun emit(value: Preferences) {
        val stringKey = stringPreferencesKey(key)
        // The default is cast only when the key is missing; a non-String default then throws
        // ClassCastException.
        val string = value[stringKey] ?: defaultValue as String
        collector.emit(string)
    }
}
