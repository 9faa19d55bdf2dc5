/*
 * Wraps a Preferences flow as Flow<Any>, reading key on every snapshot through
 * BatteryLevelCollector; each collect starts a fresh collection of source.
 */
package com.module.benchmark.test

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class BatteryLevelAnyFlow(
    private val source: Flow<Preferences>,
    private val key: String,
    private val defaultValue: Any,
) : Flow<Any> {

    override suspend fun collect(collector: FlowCollector<Any>) {
        source.collect(BatteryLevelCollector(collector, key, defaultValue))
    }
}
