/*
 * Turns each Preferences snapshot into one Boolean for the wrapped collector, read from the named
 * key.
 */
package com.module.benchmark.test

import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.booleanPreferencesKey
import kotlinx.coroutines.flow.FlowCollector

class BooleanPreferenceCollector(
    private val collector: FlowCollector<Boolean>,
    private val key: String,
    private val defaultValue: Any
) : FlowCollector<Preferences> {

    override suspend fun emit(value: Preferences) {
        val booleanValue: Boolean? = value[booleanPreferencesKey(key)]
        // The cast runs only when the key is absent, so a non-Boolean default throws only in that
        // case.
        collector.emit(booleanValue ?: defaultValue as Boolean)
    }
}
