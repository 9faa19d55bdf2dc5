/*
 * Wraps a Preferences flow as a Flow<Double>, and every collect call starts its own upstream
 * collection through MaxFrequencyDoubleEmitter with the same key and default.
 */
package com.android.module.common.hardware

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class MaxFrequencyDoubleFlow(
    private val flow: Flow<Preferences>,
    private val key: String,
    private val defaultValue: Number
)
    : Flow<Double> {
    override suspend fun collect(collector: FlowCollector<Double>) {
        flow.collect(MaxFrequencyDoubleEmitter(collector, key, defaultValue))
    }
}
