/*
 * Exposes a Preferences flow as a Flow of Long for one key, falling back to defaultValue when
 * absent.
 */
package com.android.module.datastore

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Long 类型持久化偏好 Flow
 * @param defaultValue 键不存在时返回的默认值
 */
class LongPreferenceFlow(
    private val flow: Flow<Preferences>,
    private val key: String,
    private val defaultValue: Long
) : Flow<Long> {
    override suspend fun collect(collector: FlowCollector<Long>) {
        // Every collect call starts its own upstream collection through a fresh
        // LongPreferenceCollector.
        flow.collect(LongPreferenceCollector(collector, key, defaultValue))
    }
}
