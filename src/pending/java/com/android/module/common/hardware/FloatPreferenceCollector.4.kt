/*
 * Reads a Float under the given key from each upstream Preferences snapshot and emits it
 * downstream, falling back to the default.
 */
package com.android.module.common.hardware

import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.PreferencesKeys
import kotlinx.coroutines.flow.FlowCollector

class FloatPreferenceCollector<T>(
    private val flowCollector: FlowCollector<Float>,
    private val key: String,
    private val defaultValue: Any
) : FlowCollector<T> {

    override suspend fun emit(value: T) {
        // This cast throws ClassCastException if the upstream emits anything but Preferences.
        val preferences: Preferences = value as Preferences
        val rawValue: Float? = preferences[PreferencesKeys.floatKey(key)]
        // A Double default is narrowed, so 0.1 becomes the nearest Float rather than exactly 0.1.
        val safeValue: Float = rawValue ?: (defaultValue as Number).toFloat()
        flowCollector.emit(safeValue)
    }
}
