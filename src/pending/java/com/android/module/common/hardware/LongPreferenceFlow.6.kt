package com.android.module.common.hardware

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

// Emits the long stored under the key in each preferences snapshot, or the default when absent.
class LongPreferenceFlow(
    private val f: Flow<Preferences>,
    private val k: String,
    private val d: Any
) :
    Flow<Long> {
    /**
     * Nothing is cached here; each collect reruns the upstream flow and maps every snapshot to a
     * long.
     */
    override suspend fun collect(collector: FlowCollector<Long>) {
        f.collect(LongPreferenceCollector(collector, k, d))
    }
}
