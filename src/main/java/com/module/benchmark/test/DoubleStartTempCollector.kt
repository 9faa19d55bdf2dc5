/*
 * Reads a Double stored under key from each Preferences snapshot and emits it to the wrapped
 * collector, using defaultValue when the key is absent.
 */
package com.module.benchmark.test

import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.*
import kotlinx.coroutines.flow.FlowCollector

internal class DoubleStartTempCollector(private val collector: FlowCollector<Double>, private val key: String, private val defaultValue: Number) : FlowCollector<Preferences> {

    override suspend fun emit(value: Preferences) {
        // When the key is missing, a defaultValue of 3 is emitted as 3.0.
        val result = value[doublePreferencesKey(key)] ?: defaultValue.toDouble()
        collector.emit(result)
    }
}
