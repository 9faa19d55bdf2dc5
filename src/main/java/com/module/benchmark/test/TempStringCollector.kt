/*
 * Collector that emits, for each Preferences snapshot, the string under key or the default.
 */
package com.module.benchmark.test

import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.stringPreferencesKey

import kotlinx.coroutines.flow.FlowCollector

class TempStringCollector<T>(
    private val downstream: FlowCollector<String>, private val key: String, private val defaultValue: Any
) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        // Here the cast covers the whole elvis, so the default must also be a String.
        downstream.emit(((value as Preferences)[stringPreferencesKey(key)] ?: defaultValue) as String)
    }
}
