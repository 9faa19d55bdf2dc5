package com.android.module.common.hardware

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

// Maps each Preferences snapshot to the String stored under key, or defaultValue when absent.
class GlEsExtensionStringFlow(private val flow: Flow<Preferences>,
                          private val key: String,
                          private val defaultValue: String) :
    Flow<String> {

    /**
     * Every collect re-collects the upstream flow, emitting one value per snapshot, duplicates
     * included; upstream errors propagate unchanged.
     */
    override suspend fun collect(collector: FlowCollector<String>) {
        flow.collect(GlEsExtensionStringCollector(collector, key, defaultValue))
    }
}
