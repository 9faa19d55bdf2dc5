/*
 * Exposes a Preferences flow as a Flow of Boolean, reading one key from every snapshot through
 * SendNormalBooleanCollector.
 */
package com.module.network.logic

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * 将 Preferences 流转换为 boolean 值流
 */
class SendNormalBooleanFlow(
    private val flow: Flow<Preferences>,
    private val key: String,
    private val defaultValue: Any?
) : Flow<Boolean> {
    /**
     * Each collect call collects the upstream flow again with a new wrapper collector, so no state
     * is shared between collectors.
     */
    override suspend fun collect(collector: FlowCollector<Boolean>) =
        flow.collect(SendNormalBooleanCollector(collector, key, defaultValue))
}
