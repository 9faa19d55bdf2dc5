/*
 * Exposes one float setting as a flow. Each collection wraps the downstream collector in a new
 * FloatFlowCollector.
 */
package com.android.module.common.hardware

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class FloatFlow(
    private val upstream: Flow<Preferences>,
    private val key: String,
    private val defaultValue: Float
) : Flow<Float> {
    override suspend fun collect(collector: FlowCollector<Float>) {
        // Suspends for as long as the upstream flow keeps emitting snapshots.
        upstream.collect(FloatFlowCollector(collector, key, defaultValue))
    }
}
