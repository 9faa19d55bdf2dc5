/*
 * Exposes a Preferences flow as a Flow of Any?, reading one string key from every snapshot through
 * SendNormalRawCollector.
 */
package com.module.network.logic

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * 将 Preferences 流转换为按字符串 key 读取的值流
 */
class SendNormalRawFlow(
    private val flow: Flow<Preferences>,
    private val key: String,
    private val defaultValue: Any?
) : Flow<Any?> {
    /**
     * Each collect call collects the upstream flow again with a new wrapper collector, so no state
     * is shared between collectors.
     */
    override suspend fun collect(collector: FlowCollector<Any?>) =
        flow.collect(SendNormalRawCollector(collector, key, defaultValue))
}
