/*
 * Turns each Preferences snapshot into one Float read from key and sends it to the wrapped
 * collector.
 */
package com.module.network.logic

import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.floatPreferencesKey
import kotlinx.coroutines.flow.FlowCollector

/**
 * 读取 key 对应的 float 值，不存在时使用默认值
 */
class SendNormalFloatCollector(
    private val collector: FlowCollector<Float>,
    private val key: String,
    private val defaultValue: Any?
) : FlowCollector<Preferences> {
    /**
     * For an absent key, any Number default is converted, e.g. Int 2 becomes 2.0f; a null or
     * non-numeric default makes the cast fail.
     */
    override suspend fun emit(value: Preferences) =
        collector.emit(value[floatPreferencesKey(key)] ?: (defaultValue as Number).toFloat())
}
