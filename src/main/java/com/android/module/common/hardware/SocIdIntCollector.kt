/*
 * Turns each Preferences snapshot into the Int stored under key and forwards it to the wrapped
 * collector.
 */
package com.android.module.common.hardware

import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.intPreferencesKey

import kotlinx.coroutines.flow.FlowCollector

/**
 *  整数类型 Flow 收集器
 *
 */
class SocIdIntCollector(private val collector: FlowCollector<Int?>, private val key: String, private val defaultValue: Any?): FlowCollector<Preferences>
{
    override suspend fun emit(value: Preferences)
    {
        // `as Int` binds to defaultValue alone and runs only when the key is absent, so a stored 7
        // passes straight through. The default must then be a non-null Int.
        @Suppress("UNCHECKED_CAST")
        collector.emit(value[intPreferencesKey(key)] ?: defaultValue as Int)
    }
}
