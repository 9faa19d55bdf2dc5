/*
 * Turns each Preferences snapshot into the Long under key, or the default converted with toLong
 * when the key is absent.
 */
package com.module.benchmark.test

import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.longPreferencesKey
import kotlinx.coroutines.flow.FlowCollector

class SyncLongCollector(
    private val collector: FlowCollector<Long>,
    private val key: String,
    private val defaultValue: Any,
) : FlowCollector<Preferences> {
    override suspend fun emit(value: Preferences) {
        // An Int default of 5 emits 5L; the default is read only when the key is missing.
        collector.emit(value[longPreferencesKey(key)] ?: (defaultValue as Number).toLong())
    }
}
