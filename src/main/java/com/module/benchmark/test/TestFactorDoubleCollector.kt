/*
 * Turns each upstream Preferences snapshot into one Double, read under the given key, and passes
 * it to the wrapped collector.
 */
package com.module.benchmark.test

import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.doublePreferencesKey
import kotlinx.coroutines.flow.FlowCollector

class TestFactorDoubleCollector(
    private val collector: FlowCollector<Double>,
    private val key: String,
    private val default: Any,
) : FlowCollector<Preferences> {
    override suspend fun emit(value: Preferences) {
        // Falls back to the default when the key is not stored
        val result = value[doublePreferencesKey(key)] ?: (default as Number).toDouble()
        collector.emit(result)
    }
}
