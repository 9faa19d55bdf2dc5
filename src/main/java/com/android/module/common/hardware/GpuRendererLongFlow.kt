package com.android.module.common.hardware

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class GpuRendererLongFlow(
    val source: Flow<Preferences>,
    val key: String,
    val defaultValue: Any?
) : Flow<Long> {
    override suspend fun collect(collector: FlowCollector<Long>) {
        // Each collect call collects source again; LongPreferenceCollector turns every
        // Preferences snapshot into a Long.
        source.collect(LongPreferenceCollector(collector, key, defaultValue))
    }
}
