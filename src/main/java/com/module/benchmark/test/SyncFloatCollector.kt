/*
 * Turns each Preferences snapshot into the Float under key, or the default converted with toFloat
 * when the key is absent.
 */
package com.module.benchmark.test

import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.floatPreferencesKey
import kotlinx.coroutines.flow.FlowCollector

class SyncFloatCollector(
    private val collector: FlowCollector<Float>,
    private val key: String,
    private val defaultValue: Any,
) : FlowCollector<Preferences> {
    override suspend fun emit(value: Preferences) {
        // A Double default of 0.5 emits 0.5f; the cast runs only when the key is missing.
        collector.emit(value[floatPreferencesKey(key)] ?: (defaultValue as Number).toFloat())
    }
}
