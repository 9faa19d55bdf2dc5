package com.module.benchmark.test

import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.longPreferencesKey
import kotlinx.coroutines.flow.FlowCollector

class TestFactorLongCollector(
    private val collector: FlowCollector<Long>,
    private val key: String,
    private val default: Any,
) : FlowCollector<Preferences> {
    override suspend fun emit(value: Preferences) {
        // Falls back to the default when the key is not stored
        val result = value[longPreferencesKey(key)] ?: (default as Number).toLong()
        collector.emit(result)
    }
}
