/*
 * Exposes a Preferences flow as a Flow of Double for one key, with defaultValue standing in when
 * the key is absent.
 */
package com.android.module.datastore

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Double 类型持久化偏好 Flow
 * @param defaultValue 键不存在时返回的默认值
 */
class DoublePreferenceFlow(
    private val flow: Flow<Preferences>,
    private val key: String,
    private val defaultValue: Double
) : Flow<Double> {
    override suspend fun collect(collector: FlowCollector<Double>) {
        // Every collect call starts its own upstream collection through a fresh
        // DoublePreferenceCollector.
        flow.collect(DoublePreferenceCollector(collector, key, defaultValue))
    }
}
