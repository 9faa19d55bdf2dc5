/*
 * Turns a Flow<Preferences> into a Flow<Double> for one key; each collect re-collects source
 * through a new GpuRendererDoubleCollector.
 */
package com.android.module.common.hardware

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class GpuRendererDoubleFlow(
    val source: Flow<Preferences>,
    val key: String,
    val defaultValue: Any?
) : Flow<Double> {
    override suspend fun collect(collector: FlowCollector<Double>) {
        source.collect(GpuRendererDoubleCollector(collector, key, defaultValue))
    }
}
