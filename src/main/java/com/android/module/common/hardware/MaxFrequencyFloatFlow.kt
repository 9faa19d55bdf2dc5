/*
 * Wraps a Preferences flow as a Flow<Float>, and every collect call starts its own upstream
 * collection through MaxFrequencyFloatEmitter, which reads key and falls back to defaultValue.
 */
package com.android.module.common.hardware

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class MaxFrequencyFloatFlow(
    private val flow: Flow<Preferences>,
    private val key: String,
    private val defaultValue: Number
)
    : Flow<Float> {
    override suspend fun collect(collector: FlowCollector<Float>) {
        flow.collect(MaxFrequencyFloatEmitter(collector, key, defaultValue))
    }
}
