/*
 * Turns each Preferences snapshot into the Int under key, or the default converted with toInt when
 * the key is absent.
 */
package com.module.benchmark.test

import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.intPreferencesKey
import kotlinx.coroutines.flow.FlowCollector

class SyncIntCollector(
    private val collector: FlowCollector<Int>,
    private val key: String,
    private val defaultValue: Any,
) : FlowCollector<Preferences> {
    override suspend fun emit(value: Preferences) {
        // A default of 2.9 truncates to 2.
        collector.emit(value[intPreferencesKey(key)] ?: (defaultValue as Number).toInt())
    }
}
