/*
 * Forwards the Boolean stored under key in each Preferences snapshot, else defaultValue; with the
 * key absent, a null or non-Boolean default makes the cast throw.
 */
package com.module.benchmark.test

import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.booleanPreferencesKey
import kotlinx.coroutines.flow.FlowCollector

class TempBooleanPrefCollector(
    private val collector: FlowCollector<Boolean>,
    private val key: String,
    private val defaultValue: Any?
) : FlowCollector<Preferences> {
    override suspend fun emit(value: Preferences) {
        collector.emit(value[booleanPreferencesKey(key)] ?: (defaultValue as Boolean))
    }
}
