/*
 * Maps each Preferences snapshot to a Long by wrapping the downstream collector in a
 * LongPreferenceCollector with key and defaultValue.
 */
package com.android.module.common.hardware

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class LongPreferenceFlow(val f: Flow<Preferences>, val key: String, val defaultValue: Any) : Flow<Long> {
    override suspend fun collect(collector: FlowCollector<Long>) {
        // A fresh wrapper is built for every collect call.
        f.collect(LongPreferenceCollector(collector, key, defaultValue))
    }
}
