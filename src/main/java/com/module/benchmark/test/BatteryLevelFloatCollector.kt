package com.module.benchmark.test

import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.floatPreferencesKey
import kotlinx.coroutines.flow.FlowCollector

/** Emits the float stored under [key], or [defaultValue] when it is absent. */
class BatteryLevelFloatCollector<T>(
    private val downstream: FlowCollector<Float>,
    private val key: String,
    private val defaultValue: Any
) : FlowCollector<T> {
    public override suspend fun emit(value: T) {
        // The default is converted only when the key is absent; Double 0.1 becomes 0.1f, losing
        // precision. A non-Number default throws ClassCastException.
        val value2 = (value as Preferences)[floatPreferencesKey(key)] ?: (defaultValue as Number).toFloat()
        downstream.emit(value2)
    }
}
