/*
 * Turns each Preferences snapshot into one value passed downstream, one emit per snapshot.
 */
package com.module.benchmark.test

import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.stringPreferencesKey
import kotlinx.coroutines.flow.FlowCollector

class BatteryLevelCollector(
    private val collector: FlowCollector<Any>,
    private val key: String,
    private val defaultValue: Any,
) : FlowCollector<Preferences> {

    override suspend fun emit(value: Preferences) {
        // An absent key emits defaultValue unchanged, so its type, not String, decides the output.
        val result = value[stringPreferencesKey(key)] ?: defaultValue
        collector.emit(result)
    }
}
