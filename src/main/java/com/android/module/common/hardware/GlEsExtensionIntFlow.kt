package com.android.module.common.hardware

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

// Maps each Preferences snapshot to the Int stored under key, or defaultValue when absent.
class GlEsExtensionIntFlow(private val flow: Flow<Preferences>,
                                private val key: String,
                                private val defaultValue: Int) :
    Flow<Int> {

    /**
     * Every collect re-collects the upstream flow, emitting one value per snapshot, duplicates
     * included; upstream errors propagate unchanged.
     */
    override suspend fun collect(collector: FlowCollector<Int>) {
        flow.collect(GlEsExtensionIntCollector(collector, key, defaultValue))
    }
}
