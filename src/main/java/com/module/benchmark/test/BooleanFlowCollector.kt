/*
 * Maps each Preferences snapshot to the boolean stored under key.
 */
package com.module.benchmark.test

import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.booleanPreferencesKey
import kotlinx.coroutines.flow.FlowCollector

class BooleanFlowCollector constructor(
    private val collector: FlowCollector<Boolean>,
    private val key: String,
    private val defaultValue: Any
) : FlowCollector<Preferences> {
    override suspend fun emit(value: Preferences) {
        // The cast runs only when the key is absent, so defaultValue must then be a Boolean.
        collector.emit(value[booleanPreferencesKey(key)] ?: defaultValue as Boolean)
    }
}
