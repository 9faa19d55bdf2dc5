/*
 * Turns each Preferences snapshot into the string stored under key and passes it downstream.
 */
package com.module.benchmark.test

import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.stringPreferencesKey

import kotlinx.coroutines.flow.FlowCollector

class TestSendSuccessCollector(
    private val collector: FlowCollector<Any>,
    private val key: String,
    private val defaultValue: Any
) : FlowCollector<Preferences> {

    override suspend fun emit(value: Preferences) {
        // A missing key emits defaultValue instead, which need not be a String.
        collector.emit(value[stringPreferencesKey(key)] ?: defaultValue)
    }
}
