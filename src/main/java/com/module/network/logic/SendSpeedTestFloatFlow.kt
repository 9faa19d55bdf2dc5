/*
 * Exposes a Preferences flow as a Float flow by wrapping each downstream collector in a
 * SendSpeedTestFloatCollector.
 */
package com.module.network.logic

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class SendSpeedTestFloatFlow(
    private val upstream: Flow<Preferences>,
    private val key: String,
    private val defaultValue: Any
) : Flow<Float> {
    /**
     * Each collect starts its own upstream collection, so every collector gets one Float per
     * snapshot.
     */
    override suspend fun collect(collector: FlowCollector<Float>) {
        upstream.collect(
            SendSpeedTestFloatCollector(
                collector,
                key,
                defaultValue
            )
        )
    }
}
