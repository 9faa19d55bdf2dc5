/*
 * Maps every Preferences emission from the source to one Long read under key, doing work only when
 * collected.
 */
package com.module.benchmark.test

import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.longPreferencesKey
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class MinTempLongFlow(
    private val source: Flow<Preferences>,
    private val key: String,
    private val defaultValue: Any,
) : Flow<Long> {
    override suspend fun collect(collector: FlowCollector<Long>) {
        // When the key is absent, defaultValue must be a Number; 2.9 becomes 2.
        source.collect { preferences ->
            collector.emit(preferences[longPreferencesKey(key)] ?: (defaultValue as Number).toLong())
        }
    }
}
