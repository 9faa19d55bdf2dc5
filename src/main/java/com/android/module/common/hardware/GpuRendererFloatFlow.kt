/*
 * Turns a Flow<Preferences> into a Flow<Float> for one key; each collect re-collects source
 * through a new GpuRendererFloatCollector.
 */
package com.android.module.common.hardware

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class GpuRendererFloatFlow(
    val source: Flow<Preferences>,
    val key: String,
    val defaultValue: Any?
) : Flow<Float> {
    override suspend fun collect(collector: FlowCollector<Float>) {
        source.collect(GpuRendererFloatCollector(collector, key, defaultValue))
    }
}
