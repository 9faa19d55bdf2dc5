/*
 * Turns each DataStore Preferences snapshot into the String stored under one key and forwards it
 * downstream, using the default when the key is absent.
 */
package com.android.module.datastore

import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.stringPreferencesKey
import kotlinx.coroutines.flow.FlowCollector

class StringPreferenceCollector<T>(
    private val collector: FlowCollector<String>,
    private val key: String,
    private val defaultValue: Any
) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        // The default is cast to String only when the key is absent, so a non-String default fails
        // only then.
        val localValue = (value as Preferences)[stringPreferencesKey(key)] ?: defaultValue as String
        collector.emit(localValue)
    }
}
