package com.android.module.common.hardware

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

// Emits the string stored under the key in each preferences snapshot, or the default when absent.
class StringPreferenceFlow(
    private val f: Flow<Preferences>,
    private val k: String,
    private val d: Any
) :
    Flow<String> {
    /**
     * Each collect subscribes anew to the upstream flow, giving every collector its own mapped
     * stream.
     */
    override suspend fun collect(collector: FlowCollector<String>) {
        f.collect(StringPreferenceCollector(collector, k, d))
    }
}
