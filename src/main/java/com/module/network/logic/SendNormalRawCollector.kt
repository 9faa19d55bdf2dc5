/*
 * Reads key as a string entry from each Preferences snapshot and sends the result downstream as
 * Any?.
 */
package com.module.network.logic

import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.stringPreferencesKey
import kotlinx.coroutines.flow.FlowCollector

/**
 * 读取 key 对应的字符串值，不存在时使用默认值
 */
class SendNormalRawCollector(
    private val collector: FlowCollector<Any?>,
    private val key: String,
    private val defaultValue: Any?
) : FlowCollector<Preferences> {
    /**
     * With no stored string, defaultValue passes through without any cast, so downstream may
     * receive null or a non-string value.
     */
    override suspend fun emit(value: Preferences) =
        collector.emit(value[stringPreferencesKey(key)] ?: defaultValue)
}
