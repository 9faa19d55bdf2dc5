/*
 * Forwards the Float stored under key in each Preferences snapshot to collector.
 */
package com.android.module.common.hardware

import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.floatPreferencesKey
import kotlinx.coroutines.flow.FlowCollector

class GpuRendererFloatCollector(
    val collector: FlowCollector<Float>,
    val key: String,
    val defaultValue: Any?
) : FlowCollector<Preferences> {
    override suspend fun emit(value: Preferences) {
        // The fallback narrows any Number, e.g. Double 0.1 becomes 0.1f; a null or non-Number
        // defaultValue throws.
        collector.emit(value[floatPreferencesKey(key)] ?: (defaultValue as Number).toFloat())
    }
}
