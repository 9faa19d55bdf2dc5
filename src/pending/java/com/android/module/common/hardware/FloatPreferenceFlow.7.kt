/*
 * Maps each Preferences snapshot to a Float read under key through FloatPreferenceCollector.
 */
package com.android.module.common.hardware

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class FloatPreferenceFlow(val f: Flow<Preferences>, val key: String, val defaultValue:Any) : Flow<Float> {
    override suspend fun collect(collector: FlowCollector<Float>) {
        // A Number default is converted, so a Double 2.5 emits 2.5f when key is unset.
        f.collect(FloatPreferenceCollector(collector, key, defaultValue))
    }

}
