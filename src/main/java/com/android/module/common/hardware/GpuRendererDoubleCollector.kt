/*
 * Forwards the Double stored under key in each Preferences snapshot to collector.
 */
package com.android.module.common.hardware

import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.doublePreferencesKey
import kotlinx.coroutines.flow.FlowCollector

class GpuRendererDoubleCollector(
    val collector: FlowCollector<Double>,
    val key: String,
    val defaultValue: Any?
) : FlowCollector<Preferences> {
    override suspend fun emit(value: Preferences) {
        // Any Number default is widened, e.g. Int 3 becomes 3.0; a null or non-Number default
        // throws.
        collector.emit(value[doublePreferencesKey(key)] ?: (defaultValue as Number).toDouble())
    }
}
