/*
 * Maps every Preferences emission from the source to the String stored under key, doing work only
 * when collected.
 */
package com.module.benchmark.test

import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.stringPreferencesKey
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class MinTempStringFlow(
    private val source: Flow<Preferences>,
    private val key: String,
    private val defaultValue: Any
) : Flow<String> {
    override suspend fun collect(collector: FlowCollector<String>) {
        source.collect { preferences ->
            val value = preferences[stringPreferencesKey(key)] ?: defaultValue
            // A stored value is already a String; a missing key makes defaultValue the result, so
            // a non-String default throws ClassCastException here.
            collector.emit(value as String)
        }
    }
}
