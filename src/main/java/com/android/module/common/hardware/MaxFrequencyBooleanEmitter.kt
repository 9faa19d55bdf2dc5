/*
 * Turns each DataStore Preferences snapshot into a Boolean for a downstream collector, with one
 * emission per snapshot.
 */
package com.android.module.common.hardware

import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.*
import kotlinx.coroutines.flow.FlowCollector

class MaxFrequencyBooleanEmitter(
    private val collector: FlowCollector<Boolean>,
    private val key: String,
    private val defaultValue: Boolean
)
    : FlowCollector<Preferences> {
    override suspend fun emit(value: Preferences) {
        // A missing key yields defaultValue, so the downstream collector never receives null.
        collector.emit(
            value[booleanPreferencesKey(key)] ?: defaultValue,
        )
    }
}
