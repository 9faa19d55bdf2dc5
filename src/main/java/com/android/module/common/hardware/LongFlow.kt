/*
 * Exposes one long setting as a flow. Each collection runs the upstream snapshots through a new
 * LongFlowCollector.
 */
package com.android.module.common.hardware

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class LongFlow(
    private val upstream: Flow<Preferences>,
    private val key: String,
    private val defaultValue: Long
) : Flow<Long> {
    override suspend fun collect(collector: FlowCollector<Long>) {
        // Creating the collector here keeps each collection independent.
        upstream.collect(LongFlowCollector(collector, key, defaultValue))
    }
}
