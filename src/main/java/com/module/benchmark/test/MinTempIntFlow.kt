/*
 * Maps every Preferences emission from the source to one Int read under key, doing work only when
 * collected.
 */
package com.module.benchmark.test

import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.intPreferencesKey
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class MinTempIntFlow(
    private val source: Flow<Preferences>,
    private val key: String,
    private val defaultValue: Any
) : Flow<Int> {
    override suspend fun collect(collector: FlowCollector<Int>) {
        // A missing key falls back to defaultValue, which must be a Number; 3.7 becomes 3.
        source.collect { preferences ->
            collector.emit(
                preferences[intPreferencesKey(key)] ?: (defaultValue as Number).toInt()
            )
        }
    }
}
