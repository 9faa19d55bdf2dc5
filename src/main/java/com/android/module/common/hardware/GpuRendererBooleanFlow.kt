/*
 * Exposes a Flow<Preferences> as a cold Flow<Boolean> of one setting, delegating each emission to
 * GpuRendererBooleanCollector.
 */
package com.android.module.common.hardware

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class GpuRendererBooleanFlow(
    val source: Flow<Preferences>,
    val key: String,
    val defaultValue: Any?
) : Flow<Boolean> {
    override suspend fun collect(collector: FlowCollector<Boolean>) {
        // Each collect re-collects source.
        source.collect(GpuRendererBooleanCollector(collector, key, defaultValue))
    }
}
