/*
 * Maps each Preferences snapshot to the text under key. Because defaultValue is a non-null Any,
 * the downstream FlowCollector<Any> never receives null, though it may get either a String or the
 * default's own type.
 */
package com.android.module.datastore

import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.stringPreferencesKey
import kotlinx.coroutines.flow.FlowCollector

/**
 * Object 类型持久化偏好 Collector
 * 其他类型以字符串存储（见 BasePreference.put），键不存在时返回 defaultValue
 */
class ObjectPreferenceCollector(
    private val collector: FlowCollector<Any>,
    private val key: String,
    private val defaultValue: Any
) : FlowCollector<Preferences> {
    override suspend fun emit(value: Preferences) {
        collector.emit(value[stringPreferencesKey(key)] ?: defaultValue)
    }
}
