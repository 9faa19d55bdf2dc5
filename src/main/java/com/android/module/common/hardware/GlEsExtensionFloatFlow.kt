package com.android.module.common.hardware

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

// Maps each Preferences snapshot to the Float stored under key, or defaultValue when absent.
class GlEsExtensionFloatFlow(private val flow: Flow<Preferences>,
                                private val key: String,
                                private val defaultValue: Float) :
    Flow<Float> {

    /**
     * Every collect re-collects the upstream flow, emitting one value per snapshot, duplicates
     * included; upstream errors propagate unchanged.
     */
    override suspend fun collect(collector: FlowCollector<Float>) {
        flow.collect(GlEsExtensionFloatCollector(collector, key, defaultValue))
    }
}
