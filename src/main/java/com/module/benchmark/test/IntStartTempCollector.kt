package com.module.benchmark.test

import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.*
import kotlinx.coroutines.flow.FlowCollector

internal class IntStartTempCollector(private val collector: FlowCollector<Int>, private val key: String, private val defaultValue: Number) : FlowCollector<Preferences> {

    override suspend fun emit(value: Preferences) {
        // Number.toInt truncates, so a Double default of 2.9 yields 2.
        val result = value[intPreferencesKey(key)] ?: defaultValue.toInt()
        collector.emit(result)
    }
}
