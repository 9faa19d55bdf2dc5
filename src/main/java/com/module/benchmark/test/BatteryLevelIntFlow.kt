/*
 * Exposes a Flow of Int built from a Flow of Preferences, re-collecting upstream on every collect
 * call.
 */
package com.module.benchmark.test

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class BatteryLevelIntFlow(
    private val upstream: Flow<Preferences>,
    private val key: String,
    private val defaultValue: Any
) : Flow<Int> {
    public override suspend fun collect(
        collector: FlowCollector<Int>
    ) {
        // The downstream collector, key and defaultValue are all handed to IntPreferenceCollector,
        // which does the per-value work.
        upstream.collect(IntPreferenceCollector(collector, key, defaultValue))
    }
}
