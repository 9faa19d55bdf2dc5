/*
 * Turns each Preferences snapshot into the String stored under key, with one emission per
 * snapshot.
 */
package com.android.module.common.hardware

import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.*
import kotlinx.coroutines.flow.FlowCollector

class MaxFrequencyStringEmitter(
    private val collector: FlowCollector<String>,
    private val key : String,
    private val defaultValue : String
)
    : FlowCollector<Preferences> {
    override suspend fun emit(value: Preferences) {
        // A missing key emits defaultValue, so the downstream collector never receives null.
        collector.emit(
            value[stringPreferencesKey(key)] ?: defaultValue,
        )
    }
}
