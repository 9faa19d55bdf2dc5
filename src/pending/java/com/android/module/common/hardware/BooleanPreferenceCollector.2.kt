/*
 * Turns each Preferences snapshot into one Boolean: the value stored under key, else defaultValue.
 */
package com.android.module.common.hardware

import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.booleanPreferencesKey
import kotlinx.coroutines.flow.FlowCollector

class BooleanPreferenceCollector(
    private val collector: FlowCollector<Boolean>,
    private val key: String,
    private val defaultValue: Any,
) : FlowCollector<Preferences> {
    override suspend fun emit(value: Preferences) {
        // The cast runs only when key is absent, and a non-Boolean defaultValue then throws
        // ClassCastException.
        collector.emit(
            value[booleanPreferencesKey(key)] ?: defaultValue as Boolean
        )
    }
}
