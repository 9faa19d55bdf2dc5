/*
 * Maps each Preferences snapshot to the string stored under key and forwards it downstream, one
 * emission per snapshot.
 */
package com.module.benchmark.test

import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.stringPreferencesKey
import kotlinx.coroutines.flow.FlowCollector

class MaxTempAnyCollector(
    private val collector: FlowCollector<Any>,
    private val key: String,
    private val default: Any
) : FlowCollector<Preferences> {
    public override suspend fun emit(value: Preferences) {
        val value = value[stringPreferencesKey(key)]
        // A missing entry yields default, which may be of any type.
        collector.emit(value ?: default)
    }
}
