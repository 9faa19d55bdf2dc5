/*
 * Turns each DataStore Preferences snapshot into the Int stored under one key and forwards it
 * downstream, using the default when the key is absent.
 */
package com.android.module.datastore

import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.intPreferencesKey
import kotlinx.coroutines.flow.FlowCollector

class IntPreferenceCollector<T>(
    private val collector: FlowCollector<Int>,
    private val key: String,
    private val defaultValue: Any
) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        // The default is cast to Number only when no int is stored, so a default of 7L yields 7.
        val localValue = (value as Preferences)[intPreferencesKey(key)] ?: (defaultValue as Number).toInt()
        collector.emit(localValue)
    }
}
