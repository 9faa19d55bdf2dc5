package com.module.benchmark.test

import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.*
import kotlinx.coroutines.flow.FlowCollector

internal class FloatStartTempCollector(private val collector: FlowCollector<Float>, private val key: String, private val defaultValue: Number) : FlowCollector<Preferences> {

    override suspend fun emit(value: Preferences) {
        // When the key is missing, a default of 7 becomes 7.0f.
        val result = value[floatPreferencesKey(key)] ?: defaultValue.toFloat()
        collector.emit(result)
    }
}
