/*
 * Turns each DataStore Preferences snapshot into the Long stored under one key and forwards it
 * downstream, using the default when the key is absent.
 */
package com.android.module.datastore

import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.longPreferencesKey
import kotlinx.coroutines.flow.FlowCollector

class LongPreferenceCollector<T>(
    private val collector: FlowCollector<Long>,
    private val key: String,
    private val defaultValue: Any
) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        // The default is cast to Number only when no long is stored, so an Int default of 5 yields
        // 5L.
        val localValue = (value as Preferences)[longPreferencesKey(key)] ?: (defaultValue as Number).toLong()
        collector.emit(localValue)
    }
}
