/*
 * Maps each DataStore Preferences snapshot to one downstream value for MinFrequencyObjectFlow,
 * reading the key as a string preference.
 */
package com.android.module.common.hardware

import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.stringPreferencesKey

import kotlinx.coroutines.flow.FlowCollector

/**
 *  对象类型 Flow 收集器
 *
 */
class MinFrequencyObjectCollector<T>(private val collector: FlowCollector<T?>, private val key: String, private val defaultValue: Any?): FlowCollector<Preferences> {
    override suspend fun emit(value: Preferences)
    {
        // A missing key yields defaultValue. Either value is cast to the erased T, so no type
        // check happens here.
        @Suppress("UNCHECKED_CAST")
        collector.emit((value[stringPreferencesKey(key)] ?: defaultValue) as T)
    }
}
