/*
 * Maps each upstream Preferences snapshot to the key's Float through FloatPreferenceCollector.
 */
package com.android.module.common.hardware

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class FloatPreferenceFlow(
    private val flow: Flow<Preferences>,
    private val key: String,
    private val defaultValue: Any
) : Flow<Float> {
    /**
     * When the key is absent, defaultValue is cast to Number and converted, so a Double 0.5
     * arrives as 0.5f.
     */
    override suspend fun collect(collector: FlowCollector<Float>) =
        flow.collect(FloatPreferenceCollector(collector, key, defaultValue))
}
