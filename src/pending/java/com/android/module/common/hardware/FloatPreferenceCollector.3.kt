/*
 * Reads one float entry from each Preferences snapshot and emits it downstream, converting the
 * Number default with toFloat when the key has no value.
 */
package com.android.module.common.hardware

import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.PreferencesKeys
import kotlinx.coroutines.flow.FlowCollector

internal class FloatPreferenceCollector<T : Preferences>(
    private val downstream: FlowCollector<Float>,
    private val key: String,
    private val defaultValue: Number,
) : FlowCollector<T> {

    override suspend fun emit(value: T) {
        val longValue = value[PreferencesKeys.floatKey(key)]
        // A Double default of 0.1 is narrowed to the nearest Float, 0.1f.
        downstream.emit(
            longValue
                ?: defaultValue.toFloat()
        )
    }
}
