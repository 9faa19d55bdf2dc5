package com.module.benchmark.test

import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.floatPreferencesKey
import kotlinx.coroutines.flow.FlowCollector

/** Emits the stored float for [key], or [defaultValue] converted to a float when it is missing. */
class TempFloatPrefCollector(
    private val collector: FlowCollector<Float>,
    private val key: String,
    private val defaultValue: Any?
) : FlowCollector<Preferences> {
    override suspend fun emit(value: Preferences) {
        // A stored float is emitted as is. When the key is absent, defaultValue must be a Number
        // or the cast throws; Int 3 emits 3.0f.
        collector.emit(value[floatPreferencesKey(key)] ?: (defaultValue as Number).toFloat())
    }
}
