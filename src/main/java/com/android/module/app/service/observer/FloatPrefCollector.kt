/*
 * Turns each DataStore Preferences snapshot into the Float stored under one key, passing it to the
 * wrapped collector.
 */
package com.android.module.app.service.observer

import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.floatPreferencesKey
import kotlinx.coroutines.flow.FlowCollector

class FloatPrefCollector<T>(private val collector: FlowCollector<Float>, private val key: String, private val defaultValue: Float)  :
    FlowCollector<T> {
    override suspend fun emit(value: T) {
        // The cast throws for any non-Preferences value; an absent key emits defaultValue.
        collector.emit((value as Preferences).get(floatPreferencesKey(key)) ?: defaultValue)
    }
}
