/*
 * Reads a Boolean under the given key from each upstream Preferences snapshot and emits it
 * downstream, using the default when the key is absent.
 */
package com.android.module.common.hardware

import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.PreferencesKeys
import kotlinx.coroutines.flow.FlowCollector

class BooleanPreferenceCollector<T>(
    private val flowCollector: FlowCollector<Boolean>,
    private val key: String,
    private val defaultValue: Any
) : FlowCollector<T> {

    override suspend fun emit(value: T) {
        // This cast throws ClassCastException if the upstream emits anything but Preferences.
        val preferences: Preferences = value as Preferences
        val rawValue: Boolean? = preferences[PreferencesKeys.booleanKey(key)]
        // The default is cast only when the key is missing, so a non-Boolean default fails only
        // then.
        val safeValue: Boolean = rawValue ?: (defaultValue as Boolean)
        flowCollector.emit(safeValue)
    }
}
