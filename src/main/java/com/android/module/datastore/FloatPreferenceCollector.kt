/*
 * Turns each Preferences snapshot into a single Float read under one fixed key and forwards it to
 * the wrapped collector.
 */
package com.android.module.datastore

import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.floatPreferencesKey
import kotlinx.coroutines.flow.FlowCollector

/**
 * Float 类型持久化偏好 Collector
 * @param key 持久化键值
 * @param defaultValue 键不存在时返回的默认值
 */
class FloatPreferenceCollector(
    private val collector: FlowCollector<Float>,
    private val key: String,
    private val defaultValue: Float
) : FlowCollector<Preferences> {

    override suspend fun emit(value: Preferences) {
        // The key object is rebuilt from the stored name on every emission.
        val preKey = floatPreferencesKey(key)
        // Absent key emits defaultValue, e.g. default 1f with no entry gives 1f.
        collector.emit(value[preKey] ?: defaultValue)
    }
}
