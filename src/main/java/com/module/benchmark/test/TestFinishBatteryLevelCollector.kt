/*
 * Collector that reads the key's string preference from each Preferences snapshot and forwards it
 * downstream as a nullable String.
 */
package com.module.benchmark.test

import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.stringPreferencesKey

import kotlinx.coroutines.flow.FlowCollector

class TestFinishBatteryLevelCollector<T>(
    private val collector: FlowCollector<String?>,
    private val key: String,
    private val defaultValue: Any?
) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        // The cast binds tighter than the Elvis, so it applies only to the fallback. With no
        // stored value and a null default, null is emitted.
        val t = (value as Preferences)[stringPreferencesKey(key)] ?: defaultValue as String?
        collector.emit(t)
    }
}
