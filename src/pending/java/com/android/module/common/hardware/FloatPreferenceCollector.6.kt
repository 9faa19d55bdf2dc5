/*
 * Turns each preferences snapshot into one float sent downstream, read under the float key k.
 */
package com.android.module.common.hardware

import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.PreferencesKeys
import kotlinx.coroutines.flow.FlowCollector

class FloatPreferenceCollector(
    private val collector: FlowCollector<Float>, private val k: String, private val d: Any
) : FlowCollector<Preferences> {
    override suspend fun emit(value: Preferences) {
        // If the key is absent, it falls back to d as a Number, so an Int default of 3 becomes
        // 3.0f.
        collector.emit(
            value.get(PreferencesKeys.floatKey(k)) ?: (d as Number).toFloat()
        )
    }
}
