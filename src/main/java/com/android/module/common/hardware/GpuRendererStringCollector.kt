/*
 * Forwards the String stored under key in each Preferences snapshot to collector.
 */
package com.android.module.common.hardware

import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.stringPreferencesKey
import kotlinx.coroutines.flow.FlowCollector

class GpuRendererStringCollector(
    val collector: FlowCollector<Any?>,
    val key: String,
    val defaultValue: Any?
) : FlowCollector<Preferences> {
    override suspend fun emit(value: Preferences) {
        // defaultValue is passed through uncast, so collector may receive null or a non-String.
        collector.emit(value[stringPreferencesKey(key)] ?: defaultValue)
    }
}
