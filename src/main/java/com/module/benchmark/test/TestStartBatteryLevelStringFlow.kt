/*
 * Presents a Preferences flow as a String flow, reading key from each snapshot through
 * TestStartBatteryLevelStringCollector.
 */
package com.module.benchmark.test

import androidx.datastore.preferences.core.Preferences

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class TestStartBatteryLevelStringFlow(
    private val flow: Flow<Preferences>,
    private val key: String,
    private val defaultValue: Any
) : Flow<String> {

    override suspend fun collect(collector: FlowCollector<String>) {
        // defaultValue is cast to String only when key is missing.
        flow.collect(TestStartBatteryLevelStringCollector(collector, key, defaultValue))
    }
}
