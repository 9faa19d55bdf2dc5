package com.android.module.common.hardware

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

// Emits the float stored under the key in each preferences snapshot, or the default when absent.
class FloatPreferenceFlow(
    private val f: Flow<Preferences>,
    private val k: String,
    private val d: Any
) :
    Flow<Float> {
    /**
     * Collecting twice subscribes twice to the upstream flow; each subscription gets its own
     * collector instance.
     */
    override suspend fun collect(collector: FlowCollector<Float>) {
        f.collect(FloatPreferenceCollector(collector, k, d))
    }
}
