/*
 * Maps each upstream Preferences snapshot to the key's Double through DoublePreferenceCollector.
 */
package com.android.module.common.hardware

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class DoublePreferenceFlow(
    private val flow: Flow<Preferences>,
    private val key: String,
    private val defaultValue: Any
) : Flow<Double> {
    /**
     * When the key is absent, defaultValue is cast to Number and converted, so an Int 3 arrives as
     * 3.0.
     */
    override suspend fun collect(collector: FlowCollector<Double>) =
        flow.collect(DoublePreferenceCollector(collector, key, defaultValue))
}
