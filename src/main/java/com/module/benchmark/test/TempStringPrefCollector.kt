/*
 * Forwards the String stored under key in each Preferences snapshot, or defaultValue unchanged
 * when it is absent; the downstream collector takes Any?, so a null or non-String default passes
 * through.
 */
package com.module.benchmark.test

import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.stringPreferencesKey
import kotlinx.coroutines.flow.FlowCollector

class TempStringPrefCollector(
    private val collector: FlowCollector<Any?>,
    private val key: String,
    private val defaultValue: Any?
) : FlowCollector<Preferences> {
    override suspend fun emit(value: Preferences) {
        collector.emit(value[stringPreferencesKey(key)] ?: defaultValue)
    }
}
