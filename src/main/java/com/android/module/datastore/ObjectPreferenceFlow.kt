/*
 * Exposes a Preferences flow as a Flow of Any for one key, handing every upstream snapshot to an
 * ObjectPreferenceCollector built with the same key and default.
 */
package com.android.module.datastore

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Object 类型持久化偏好 Flow
 * @param defaultValue 键不存在时返回的默认值
 */
class ObjectPreferenceFlow(
    private val flow: Flow<Preferences>,
    private val key: String,
    private val defaultValue: Any
) : Flow<Any> {
    override suspend fun collect(collector: FlowCollector<Any>) {
        // Every collect call starts its own upstream collection with a new wrapper around the
        // downstream collector.
        flow.collect(
            collector = ObjectPreferenceCollector(
                collector = collector,
                key = key,
                defaultValue = defaultValue
            )
        )
    }
}
