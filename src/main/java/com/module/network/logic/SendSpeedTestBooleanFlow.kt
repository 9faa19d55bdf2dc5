/*
 * Exposes a Preferences flow as a Boolean flow by wrapping each downstream collector in a
 * SendSpeedTestBooleanCollector.
 */
package com.module.network.logic

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class SendSpeedTestBooleanFlow(
    private val upstream: Flow<Preferences>,
    private val key: String,
    private val defaultValue: Any
) : Flow<Boolean> {
    /**
     * Each collect starts its own upstream collection, so every collector gets one Boolean per
     * snapshot.
     */
    override suspend fun collect(collector: FlowCollector<Boolean>) {
        upstream.collect(
            SendSpeedTestBooleanCollector(
                collector,
                key,
                defaultValue
            )
        )
    }
}
