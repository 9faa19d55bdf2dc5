package com.module.benchmark.test

import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.booleanPreferencesKey
import kotlinx.coroutines.flow.FlowCollector

/** Emits the boolean stored under [key], or [defaultValue] when it is absent. */
class BatteryLevelBooleanCollector<T>(
    private val downstream: FlowCollector<Boolean>,
    private val key: String,
    private val defaultValue: Any
) : FlowCollector<T> {
    public override suspend fun emit(value: T) {
        // No numeric conversion here: defaultValue must be a Boolean, and that cast is checked
        // only when the key is absent.
        val value2 = (value as Preferences)[booleanPreferencesKey(key)] ?: defaultValue as Boolean
        downstream.emit(value2)
    }
}
