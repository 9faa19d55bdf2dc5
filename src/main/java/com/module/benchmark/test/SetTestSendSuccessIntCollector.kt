package com.module.benchmark.test

import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.*
import kotlinx.coroutines.flow.FlowCollector

// Int: emits the stored value for key, or defaultValue when it is not set
class SetTestSendSuccessIntCollector<T>(
    private val collector: FlowCollector<T>,
    private val key: String,
    private val defaultValue: Any?
) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        val prefs = value as Preferences
        // defaultValue is cast only when the key is absent and must then be a Number; 3.9 becomes
        // 3.
        val resValue = prefs[intPreferencesKey(key)] ?: (defaultValue as Number).toInt()
        collector.emit(resValue as T)
    }
}
