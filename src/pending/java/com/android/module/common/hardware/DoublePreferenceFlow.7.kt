/*
 * Turns a stream of Preferences snapshots into doubles, one per snapshot, read under key by
 * DoublePreferenceCollector.
 */
package com.android.module.common.hardware

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class DoublePreferenceFlow(val f: Flow<Preferences>, val key: String, val defaultValue: Any) : Flow<Double> {
    override suspend fun collect(collector: FlowCollector<Double>) {
        // Any Number works as default: an Int 3 is emitted as 3.0 when key is absent.
        f.collect(DoublePreferenceCollector(collector, key, defaultValue))
    }
}
