/*
 * Wraps a stream of Preferences snapshots as a stream of one Double setting, with one value
 * emitted for each snapshot.
 */
package com.android.module.common.hardware

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import androidx.datastore.preferences.core.Preferences

internal class VulkanDoubleFlow(
    private val source: Flow<Preferences>,
    private val key: String,
    private val defaultValue: Any
) : Flow<Double> {
    override suspend fun collect(collector: FlowCollector<Double>) {
        // Nothing is read until a collector subscribes, and each subscription collects source
        // again.
        source.collect(VulkanDoubleCollector(collector, key, defaultValue))
    }
}
