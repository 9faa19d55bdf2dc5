/*
 * Exposes a Preferences flow as a Flow of Double, reading one key from every snapshot through
 * SendNormalDoubleCollector.
 */
package com.module.network.logic

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * 将 Preferences 流转换为 double 值流
 */
class SendNormalDoubleFlow(
    private val flow: Flow<Preferences>,
    private val key: String,
    private val defaultValue: Any?
) : Flow<Double> {
    /**
     * Each collect call collects the upstream flow again with a new wrapper collector, so no state
     * is shared between collectors.
     */
    override suspend fun collect(collector: FlowCollector<Double>) =
        flow.collect(SendNormalDoubleCollector(collector, key, defaultValue))
}
