/*
 * Cold Flow of Boolean that reads the boolean preference named key from every upstream Preferences
 * snapshot through BatteryLevelBooleanCollector.
 */
package com.module.benchmark.test

import androidx.datastore.preferences.core.Preferences

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class BatteryLevelBooleanFlow(
    private val upstream: Flow<Preferences>, private val key: String, private val defaultValue: Any
) : Flow<Boolean> {
    override suspend fun collect(collector: FlowCollector<Boolean>) {
        // defaultValue passes through unchecked here; its Boolean cast runs on each emission,
        // inside the collector.
        upstream.collect(
            BatteryLevelBooleanCollector(
                collector, key, defaultValue
            )
        )
    }
}
