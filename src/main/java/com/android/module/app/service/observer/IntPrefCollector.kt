/*
 * Turns each DataStore Preferences snapshot into the Int stored under one key, passing it to the
 * wrapped collector.
 */
package com.android.module.app.service.observer

import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.intPreferencesKey
import kotlinx.coroutines.flow.FlowCollector

class IntPrefCollector<T>(private val collector: FlowCollector<Int>, private val key: String, private val defaultValue: Int) :
    FlowCollector<T> {
    override suspend fun emit(value: T) {
        // The cast throws for any non-Preferences value; an absent key emits defaultValue.
        collector.emit((value as Preferences).get(intPreferencesKey(key)) ?: defaultValue)
    }
}
