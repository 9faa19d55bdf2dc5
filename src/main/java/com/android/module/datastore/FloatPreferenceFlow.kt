/*
 * Exposes a Preferences flow as a Flow of Float for one key, with defaultValue used when the key
 * is absent.
 */
package com.android.module.datastore

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Float 类型持久化偏好 Flow
 * @param defaultValue 键不存在时返回的默认值
 */
class FloatPreferenceFlow(
    private val flow: Flow<Preferences>,
    private val key: String,
    private val defaultValue: Float
) : Flow<Float> {
    override suspend fun collect(collector: FlowCollector<Float>) {
        // Every collect call starts its own upstream collection through a fresh
        // FloatPreferenceCollector.
        flow.collect(FloatPreferenceCollector(collector, key, defaultValue))
    }
}
