/*
 * Turns each Preferences snapshot into one Boolean read from key and sends it to the wrapped
 * collector.
 */
package com.module.network.logic

import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.booleanPreferencesKey
import kotlinx.coroutines.flow.FlowCollector

/**
 * 读取 key 对应的 boolean 值，不存在时使用默认值
 */
class SendNormalBooleanCollector(
    private val collector: FlowCollector<Boolean>,
    private val key: String,
    private val defaultValue: Any?
) : FlowCollector<Preferences> {
    /**
     * If the key is absent, defaultValue is used, so it must then be a non-null Boolean or the
     * cast fails.
     */
    override suspend fun emit(value: Preferences) =
        collector.emit(value[booleanPreferencesKey(key)] ?: (defaultValue as Boolean))
}
