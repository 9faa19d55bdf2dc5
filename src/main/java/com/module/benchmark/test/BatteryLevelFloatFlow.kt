/*
 * Turns a Flow of Preferences into a Flow of the float stored under key, re-collecting upstream on
 * every collect call.
 */
package com.module.benchmark.test

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class BatteryLevelFloatFlow(
    private val upstream: Flow<Preferences>,
    private val key: String,
    private val defaultValue: Any
) : Flow<Float> {
    public override suspend fun collect(
        collector: FlowCollector<Float>
    ) {
        // An absent key emits defaultValue, which must be a Number or the cast throws; a Double
        // default of 0.5 becomes 0.5f.
        upstream.collect(BatteryLevelFloatCollector(collector, key, defaultValue))
    }
}
