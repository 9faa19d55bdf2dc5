/*
 * Cold Flow of Any? that reads the string preference named key from every Preferences snapshot
 * through BatteryLevelAnyCollector.
 */
package com.module.benchmark.test

import androidx.datastore.preferences.core.Preferences

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class BatteryLevelAnyFlow(
    private val upstream: Flow<Preferences>, private val key: String, private val defaultValue: Any
) : Flow<Any?> {
    override suspend fun collect(collector: FlowCollector<Any?>) {
        // A new wrapper is built on each collect, so separate collectors share no state.
        upstream.collect(
            BatteryLevelAnyCollector(
                collector, key, defaultValue
            )
        )
    }
}
