/*
 * Turns each upstream Preferences snapshot into one Float, read under the given key, and passes it
 * to the wrapped collector.
 */
package com.module.benchmark.test

import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.floatPreferencesKey
import kotlinx.coroutines.flow.FlowCollector

class TestFactorFloatCollector(
    private val collector: FlowCollector<Float>,
    private val key: String,
    private val default: Any,
) : FlowCollector<Preferences> {
    override suspend fun emit(value: Preferences) {
        // Falls back to the default when the key is not stored
        val result = value[floatPreferencesKey(key)] ?: (default as Number).toFloat()
        collector.emit(result)
    }
}
