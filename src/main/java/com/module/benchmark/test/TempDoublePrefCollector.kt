package com.module.benchmark.test

import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.doublePreferencesKey
import kotlinx.coroutines.flow.FlowCollector

/** Emits the stored double for [key], or [defaultValue] converted to a double when it is missing. */
class TempDoublePrefCollector(
    private val collector: FlowCollector<Double>,
    private val key: String,
    private val defaultValue: Any?
) : FlowCollector<Preferences> {
    override suspend fun emit(value: Preferences) {
        // defaultValue is read only when the key is absent; then it must be a Number or the cast
        // throws; Int 2 emits 2.0.
        collector.emit(value[doublePreferencesKey(key)] ?: (defaultValue as Number).toDouble())
    }
}
