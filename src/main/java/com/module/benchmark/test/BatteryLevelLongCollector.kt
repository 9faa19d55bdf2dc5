package com.module.benchmark.test

import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.longPreferencesKey
import kotlinx.coroutines.flow.FlowCollector

/** Emits the long stored under [key], or [defaultValue] when it is absent. */
class BatteryLevelLongCollector<T>(
    private val downstream: FlowCollector<Long>,
    private val key: String,
    private val defaultValue: Any
) : FlowCollector<T> {
    public override suspend fun emit(value: T) {
        // The value must be Preferences or the cast throws. The default is converted only when the
        // key is absent, e.g. Int 20 becomes 20L.
        val value2 = (value as Preferences)[longPreferencesKey(key)] ?: (defaultValue as Number).toLong()
        downstream.emit(value2)
    }
}
