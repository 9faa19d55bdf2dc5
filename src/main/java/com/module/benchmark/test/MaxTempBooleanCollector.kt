/*
 * Forwards, for each Preferences snapshot, the boolean stored under key to the downstream
 * collector.
 */
package com.module.benchmark.test

import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.booleanPreferencesKey
import kotlinx.coroutines.flow.FlowCollector

class MaxTempBooleanCollector(
    private val collector: FlowCollector<Boolean>,
    private val key: String,
    private val default: Boolean
) : FlowCollector<Preferences> {
    public override suspend fun emit(value: Preferences) {
        val value = value[booleanPreferencesKey(key)]
        // An absent entry emits default, so downstream always gets a non-null Boolean.
        collector.emit(value ?: default)
    }
}
