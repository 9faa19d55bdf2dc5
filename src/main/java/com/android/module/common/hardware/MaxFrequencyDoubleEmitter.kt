/*
 * Turns each Preferences snapshot into the Double stored under key, with one emission per
 * snapshot.
 */
package com.android.module.common.hardware

import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.*
import kotlinx.coroutines.flow.FlowCollector

class MaxFrequencyDoubleEmitter(
    private val collector: FlowCollector<Double>,
    private val key: String,
    private val defaultValue: Number
)
    : FlowCollector<Preferences> {
    override suspend fun emit(value: Preferences) {
        collector.emit(
            value[doublePreferencesKey(key)] ?: defaultValue.toDouble(),
        )
    }
}
