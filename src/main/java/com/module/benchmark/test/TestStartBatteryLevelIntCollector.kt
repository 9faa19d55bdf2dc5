/*
 * Maps each Preferences snapshot to the Int stored under key for a downstream Int collector.
 */
package com.module.benchmark.test

import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.intPreferencesKey

import kotlinx.coroutines.flow.FlowCollector

class TestStartBatteryLevelIntCollector(
    private val collector: FlowCollector<Int>,
    private val key: String,
    private val defaultValue: Any
) : FlowCollector<Preferences> {

    override suspend fun emit(value: Preferences) {
        // defaultValue must be a Number: with a missing key, 3.9 emits 3.
        collector.emit(value[intPreferencesKey(key)] ?: (defaultValue as Number).toInt())
    }
}
