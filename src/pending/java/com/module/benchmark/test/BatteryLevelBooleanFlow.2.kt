/*
 * Wraps a Preferences flow as Flow<Boolean>; each collect subscribes to source and hands every
 * snapshot, with key and defaultValue, to BatteryLevelBooleanCollector.
 */
package com.module.benchmark.test

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class BatteryLevelBooleanFlow(
    private val source: Flow<Preferences>,
    private val key: String,
    private val defaultValue: Any,
) : Flow<Boolean> {

    override suspend fun collect(collector: FlowCollector<Boolean>) {
        source.collect(BatteryLevelBooleanCollector(collector, key, defaultValue))
    }
}
