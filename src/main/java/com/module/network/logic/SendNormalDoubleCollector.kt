/*
 * Turns each Preferences snapshot into one Double read from key and sends it to the wrapped
 * collector.
 */
package com.module.network.logic

import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.doublePreferencesKey
import kotlinx.coroutines.flow.FlowCollector

/**
 * 读取 key 对应的 double 值，不存在时使用默认值
 */
class SendNormalDoubleCollector(
    private val collector: FlowCollector<Double>,
    private val key: String,
    private val defaultValue: Any?
) : FlowCollector<Preferences> {
    /**
     * For an absent key, any Number default is widened, e.g. Int 3 becomes 3.0; a null or
     * non-numeric default makes the cast fail.
     */
    override suspend fun emit(value: Preferences) =
        collector.emit(value[doublePreferencesKey(key)] ?: (defaultValue as Number).toDouble())
}
