/*
 * Forwards one boolean entry from each incoming preferences snapshot to a wrapped collector, or
 * the default when the key is absent.
 */
package com.android.module.app.ui.test.viewmodel

import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.booleanPreferencesKey
import kotlinx.coroutines.flow.FlowCollector

class BooleanPrefCollector<T>(
    val collector: FlowCollector<Boolean>,
    val key: String,
    val defaultValue: Any
) : FlowCollector<T> {

    override suspend fun emit(value: T) {
        // Each emitted value must be Preferences and defaultValue a Boolean, or these casts throw.
        val prefs = value as Preferences
        val result = prefs[booleanPreferencesKey(key)] ?: (defaultValue as Boolean)
        collector.emit(result)
    }
}
