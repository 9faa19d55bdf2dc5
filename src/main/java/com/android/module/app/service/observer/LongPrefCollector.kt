/*
 * Turns each DataStore Preferences snapshot into the Long stored under one key, passing it to the
 * wrapped collector.
 */
package com.android.module.app.service.observer

import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.longPreferencesKey
import kotlinx.coroutines.flow.FlowCollector

class LongPrefCollector<T>( private val collector: FlowCollector<Long>, private val key: String, private val defaultValue: Long) :
    FlowCollector<T> {
    override suspend fun emit(value: T) {
        // The cast throws for any non-Preferences value; an absent key emits defaultValue.
        collector.emit((value as Preferences).get(longPreferencesKey(key)) ?: defaultValue)
    }
}
