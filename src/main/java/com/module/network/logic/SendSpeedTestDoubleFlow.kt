/*
 * Exposes a Preferences flow as a Double flow by wrapping each downstream collector in a
 * SendSpeedTestDoubleCollector.
 */
package com.module.network.logic

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class SendSpeedTestDoubleFlow(
    private val upstream: Flow<Preferences>,
    private val key: String,
    private val defaultValue: Any
) : Flow<Double> {
    /**
     * Each collect starts its own upstream collection, so every collector gets one Double per
     * snapshot.
     */
    override suspend fun collect(collector: FlowCollector<Double>) {
        upstream.collect(
            SendSpeedTestDoubleCollector(
                collector,
                key,
                defaultValue
            )
        )
    }
}
