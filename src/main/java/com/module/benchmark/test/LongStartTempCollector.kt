package com.module.benchmark.test

import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.*
import kotlinx.coroutines.flow.FlowCollector

internal class LongStartTempCollector(private val collector: FlowCollector<Long>, private val key: String, private val defaultValue: Number) : FlowCollector<Preferences> {

    override suspend fun emit(value: Preferences) {
        // Number.toLong truncates, so a default of 5.7 yields 5.
        val result = value[longPreferencesKey(key)] ?: defaultValue.toLong()
        collector.emit(result)
    }
}
