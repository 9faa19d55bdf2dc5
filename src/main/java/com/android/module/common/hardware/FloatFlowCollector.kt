/*
 * Forwards one float entry, looked up by name, from every preference snapshot to the wrapped
 * collector.
 */
package com.android.module.common.hardware

import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.floatPreferencesKey
import kotlinx.coroutines.flow.FlowCollector

class FloatFlowCollector(
    private val collector: FlowCollector<Float>,
    private val key: String,
    private val defaultValue: Float
) : FlowCollector<Preferences> {

    override suspend fun emit(value: Preferences) {
        // Falls back to defaultValue when the snapshot lacks the key. Every snapshot emits, even
        // when nothing changed.
        collector.emit(value[floatPreferencesKey(key)] ?: defaultValue)
    }
}
