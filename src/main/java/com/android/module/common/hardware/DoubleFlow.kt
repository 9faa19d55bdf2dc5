/*
 * Exposes one double setting as a flow. Collecting it collects the upstream snapshots through a
 * new DoubleFlowCollector.
 */
package com.android.module.common.hardware

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class DoubleFlow(
    private val upstream: Flow<Preferences>,
    private val key: String,
    private val defaultValue: Double
) : Flow<Double> {
    override suspend fun collect(collector: FlowCollector<Double>) {
        // Each snapshot upstream produces exactly one double downstream.
        upstream.collect(DoubleFlowCollector(collector, key, defaultValue))
    }
}
