package com.android.module.common.hardware

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

// Emits the int stored under the key in each preferences snapshot, or the default when absent.
class IntPreferenceFlow(
    private val f: Flow<Preferences>,
    private val k: String,
    private val d: Any
) :
    Flow<Int> {
    /**
     * Each collect subscribes anew to the upstream flow and emits one int per preferences
     * snapshot.
     */
    override suspend fun collect(collector: FlowCollector<Int>) {
        f.collect(IntPreferenceCollector(collector, k, d))
    }
}
