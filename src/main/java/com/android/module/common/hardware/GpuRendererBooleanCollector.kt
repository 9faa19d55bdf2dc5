/*
 * Forwards the Boolean stored under key in each Preferences snapshot to collector.
 */
package com.android.module.common.hardware

import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.booleanPreferencesKey
import kotlinx.coroutines.flow.FlowCollector

class GpuRendererBooleanCollector(
    val collector: FlowCollector<Boolean>,
    val key: String,
    val defaultValue: Any?
) : FlowCollector<Preferences> {
    override suspend fun emit(value: Preferences) {
        // The cast runs only when key is absent, and then throws unless defaultValue is a Boolean.
        collector.emit(value[booleanPreferencesKey(key)] ?: defaultValue as Boolean)
    }
}
