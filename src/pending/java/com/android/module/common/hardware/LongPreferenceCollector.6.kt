/*
 * Reads a Long under the given key from each upstream Preferences snapshot and emits it
 * downstream, falling back to the default.
 */
package com.android.module.common.hardware

import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.PreferencesKeys
import kotlinx.coroutines.flow.FlowCollector

class LongPreferenceCollector<T>(
    private val flowCollector: FlowCollector<Long>,
    private val key: String,
    private val defaultValue: Any
) : FlowCollector<T> {

    override suspend fun emit(value: T) {
        // This cast throws ClassCastException if the upstream emits anything but Preferences.
        val preferences: Preferences = value as Preferences
        val rawValue: Long? = preferences[PreferencesKeys.longKey(key)]
        // A fractional default is truncated toward zero, so 2.9 becomes 2.
        val safeValue: Long = rawValue ?: (defaultValue as Number).toLong()
        flowCollector.emit(safeValue)
    }
}
