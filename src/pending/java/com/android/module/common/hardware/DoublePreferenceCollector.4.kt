/*
 * Reads a Double under the given key from each upstream Preferences snapshot and emits it
 * downstream, falling back to the default.
 */
package com.android.module.common.hardware

import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.PreferencesKeys
import kotlinx.coroutines.flow.FlowCollector

class DoublePreferenceCollector<T>(
    private val flowCollector: FlowCollector<Double>,
    private val key: String,
    private val defaultValue: Any
) : FlowCollector<T> {

    override suspend fun emit(value: T) {
        // This cast throws ClassCastException if the upstream emits anything but Preferences.
        val preferences: Preferences = value as Preferences
        val rawValue: Double? = preferences[PreferencesKeys.doubleKey(key)]
        // Any Number default is accepted: an Int default of 3 is emitted as 3.0.
        val safeValue: Double = rawValue ?: (defaultValue as Number).toDouble()
        flowCollector.emit(safeValue)
    }
}
