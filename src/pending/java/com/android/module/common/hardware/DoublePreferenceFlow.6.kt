/*
 * Presents a Preferences flow as a Flow of Double. Each collect subscribes to the upstream flow
 * with a new DoublePreferenceCollector built from collector, key and defaultValue.
 */
package com.android.module.common.hardware

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class DoublePreferenceFlow(private val flow: Flow<Preferences>,
                           private val key: String,
                           private val defaultValue: Any) : Flow<Double> {
    override suspend fun collect(collector: FlowCollector<Double>) {
        flow.collect(DoublePreferenceCollector(collector,key,defaultValue))
    }
}
