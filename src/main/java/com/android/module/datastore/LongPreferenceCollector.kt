/*
 * Turns each Preferences snapshot into a single Long read under one fixed key and forwards it to
 * the wrapped collector.
 */
package com.android.module.datastore

import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.longPreferencesKey
import kotlinx.coroutines.flow.FlowCollector

/**
 * Long 类型持久化偏好 Collector
 * @param key 持久化键值
 * @param defaultValue 键不存在时返回的默认值
 */
class LongPreferenceCollector(
    private val collector: FlowCollector<Long>,
    private val key: String,
    private val defaultValue: Long
) : FlowCollector<Preferences> {

    override suspend fun emit(value: Preferences) {
        val preKey = longPreferencesKey(key)
        // A stored value is emitted as is; an absent key emits defaultValue instead of skipping
        // the snapshot.
        collector.emit(value[preKey] ?: defaultValue)
    }
}
