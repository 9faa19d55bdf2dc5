/*
 * Turns each Preferences snapshot into the Float stored under key, with one emission per snapshot.
 */
package com.android.module.common.hardware

import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.*
import kotlinx.coroutines.flow.FlowCollector

class MaxFrequencyFloatEmitter(
    private val collector: FlowCollector<Float>,
    private val key: String,
    private val defaultValue: Number
)
    : FlowCollector<Preferences> {
    override suspend fun emit(value: Preferences) {
        // A missing key uses defaultValue.toFloat(), so a Double default of 0.1 is narrowed to
        // Float precision.
        collector.emit(
            value[floatPreferencesKey(key)] ?: defaultValue.toFloat(),
        )
    }
}
