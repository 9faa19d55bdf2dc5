package com.module.benchmark.test

import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.doublePreferencesKey
import kotlinx.coroutines.flow.FlowCollector

/** Emits the double stored under [key], or [defaultValue] when it is absent. */
class BatteryLevelDoubleCollector<T>(
    private val downstream: FlowCollector<Double>,
    private val key: String,
    private val defaultValue: Any
) : FlowCollector<T> {
    public override suspend fun emit(value: T) {
        // Any Number default widens when the key is absent, e.g. Int 50 becomes 50.0. The value
        // must be Preferences.
        val value2 = (value as Preferences)[doublePreferencesKey(key)] ?: (defaultValue as Number).toDouble()
        downstream.emit(value2)
    }
}
