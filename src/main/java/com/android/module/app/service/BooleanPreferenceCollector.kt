/*
 * Turns every DataStore Preferences snapshot into one Boolean for the wrapped collector, read
 * under key as a boolean preference.
 */
package com.android.module.app.service

import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.booleanPreferencesKey
import kotlinx.coroutines.flow.FlowCollector

class BooleanPreferenceCollector(
    private val collector: FlowCollector<Boolean>,
    private val key: String,
    private val defaultValue: Any
) : FlowCollector<Preferences> {
    override suspend fun emit(value: Preferences) {
        // The cast applies only when the key is absent, so a non-Boolean defaultValue throws
        // ClassCastException then.
        collector.emit(value[booleanPreferencesKey(key)] ?: defaultValue as Boolean)
    }
}
