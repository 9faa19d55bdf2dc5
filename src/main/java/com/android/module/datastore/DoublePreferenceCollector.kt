/*
 * Turns each Preferences snapshot into a single Double read under one fixed key and emits it to
 * the wrapped collector.
 */
package com.android.module.datastore

import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.doublePreferencesKey
import kotlinx.coroutines.flow.FlowCollector

/**
 * Double 类型持久化偏好 Collector
 * @param key 持久化键值
 * @param defaultValue 键不存在时返回的默认值
 */
class DoublePreferenceCollector(
    private val collector: FlowCollector<Double>,
    private val key: String,
    private val defaultValue: Double
) : FlowCollector<Preferences> {

    override suspend fun emit(value: Preferences) {
        val preKey = doublePreferencesKey(key)
        // A missing key emits defaultValue, so every upstream snapshot yields exactly one
        // downstream value.
        collector.emit(value[preKey] ?: defaultValue.toDouble())
    }
}
