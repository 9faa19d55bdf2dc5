/*
 * Turns each Preferences snapshot into one Boolean for a wrapped collector, reading the boolean
 * preference named key.
 */
package com.android.module.common.hardware

import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.booleanPreferencesKey

import kotlinx.coroutines.flow.FlowCollector

class BooleanPrefCollector(
    private val collector: FlowCollector<Boolean>,
    private val key: String,
    private val defaultValue: Boolean
) : FlowCollector<Preferences> {
    override suspend fun emit(preferences: Preferences) {
        // A missing key falls back to defaultValue, so an empty snapshot with default true emits
        // true.
        val value = preferences[booleanPreferencesKey(key)] ?: defaultValue
        collector.emit(value)
    }
}
