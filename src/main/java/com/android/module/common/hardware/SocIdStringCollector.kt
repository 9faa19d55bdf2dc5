/*
 * Turns each Preferences snapshot into the String stored under key and forwards it to the wrapped
 * collector.
 */
package com.android.module.common.hardware

import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.stringPreferencesKey

import kotlinx.coroutines.flow.FlowCollector

/**
 *  字符串类型 Flow 收集器
 *
 */
class SocIdStringCollector(private val collector: FlowCollector<String?>, private val key: String, private val defaultValue: Any?): FlowCollector<Preferences>
{
    override suspend fun emit(value: Preferences)
    {
        // `as String` binds to defaultValue alone and runs only when the key is absent. In that
        // case a non-String default such as 5 fails the cast.
        @Suppress("UNCHECKED_CAST")
        collector.emit(value[stringPreferencesKey(key)] ?: defaultValue as String)
    }
}
