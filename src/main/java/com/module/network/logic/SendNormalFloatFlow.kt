/*
 * Exposes a Preferences flow as a Flow of Float, reading one key from every snapshot through
 * SendNormalFloatCollector.
 */
package com.module.network.logic

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * 将 Preferences 流转换为 float 值流
 */
class SendNormalFloatFlow(
    private val flow: Flow<Preferences>,
    private val key: String,
    private val defaultValue: Any?
) : Flow<Float> {
    /**
     * Each collect call collects the upstream flow again with a new wrapper collector, so no state
     * is shared between collectors.
     */
    override suspend fun collect(collector: FlowCollector<Float>) =
        flow.collect(SendNormalFloatCollector(collector, key, defaultValue))
}
