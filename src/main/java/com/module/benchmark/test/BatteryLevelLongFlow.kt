/*
 * Turns a Flow of Preferences into a Flow of the long stored under key, re-collecting upstream on
 * every collect call.
 */
package com.module.benchmark.test

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class BatteryLevelLongFlow(
    private val upstream: Flow<Preferences>,
    private val key: String,
    private val defaultValue: Any
) : Flow<Long> {
    public override suspend fun collect(
        collector: FlowCollector<Long>
    ) {
        // An absent key emits defaultValue, which must be a Number or the cast throws; a Double
        // default of 2.7 truncates to 2.
        upstream.collect(BatteryLevelLongCollector(collector, key, defaultValue))
    }
}
