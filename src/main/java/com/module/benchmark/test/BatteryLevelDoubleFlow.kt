/*
 * Turns a Flow of Preferences into a Flow of the double stored under key, re-collecting upstream
 * on every collect call.
 */
package com.module.benchmark.test

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class BatteryLevelDoubleFlow(
    private val upstream: Flow<Preferences>,
    private val key: String,
    private val defaultValue: Any
) : Flow<Double> {
    public override suspend fun collect(
        collector: FlowCollector<Double>
    ) {
        // An absent key emits defaultValue, which must be a Number or the cast throws; an Int
        // default of 50 becomes 50.0.
        upstream.collect(BatteryLevelDoubleCollector(collector, key, defaultValue))
    }
}
