/*
 * Turns each DataStore Preferences snapshot into the String stored under one key, passing it to
 * the wrapped collector.
 */
package com.android.module.app.service.observer

import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.stringPreferencesKey
import kotlinx.coroutines.flow.FlowCollector

class StringPrefCollector<T>(private val collector: FlowCollector<String>, private val key: String, private val defaultValue: String) :
    FlowCollector<T> {
    override suspend fun emit(value: T) {
        // The cast throws for any non-Preferences value; an absent key emits defaultValue.
        collector.emit((value as Preferences).get(stringPreferencesKey(key)) ?: defaultValue)
    }
}
