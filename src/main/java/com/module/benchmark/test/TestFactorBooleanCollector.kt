package com.module.benchmark.test

import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.booleanPreferencesKey
import kotlinx.coroutines.flow.FlowCollector

class TestFactorBooleanCollector(
    private val collector: FlowCollector<Boolean>,
    private val key: String,
    private val default: Any,
) : FlowCollector<Preferences> {
    override suspend fun emit(value: Preferences) {
        // Falls back to the default when the key is not stored
        val result = value[booleanPreferencesKey(key)] ?: default
        // A non-Boolean default throws ClassCastException on every snapshot missing the key.
        collector.emit(result as Boolean)
    }
}
