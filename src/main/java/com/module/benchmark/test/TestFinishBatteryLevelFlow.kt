/*
 * Exposes a Preferences flow as a Flow<String?> by routing each snapshot through
 * TestFinishBatteryLevelCollector, which emits the key's stored string or the default.
 */
package com.module.benchmark.test

import androidx.datastore.preferences.core.Preferences

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class TestFinishBatteryLevelFlow(
    private val flow: Flow<Preferences>,
    private val key: String,
    private val defaultValue: Any?
) : Flow<String?> {
    override suspend fun collect(collector: FlowCollector<String?>) {
        flow.collect(TestFinishBatteryLevelCollector<String>(collector, key, defaultValue))
    }
}
