/*
 * Turns each incoming Preferences snapshot into one Long for the wrapped collector, so a
 * preferences stream reads as a single setting.
 */
package com.android.module.app.service

import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.longPreferencesKey
import kotlinx.coroutines.flow.FlowCollector

class LongPrefCollector<T>(
    private val collector: FlowCollector<Long>,
    private val key: String,
    private val default: Long
): FlowCollector<T> {
    override suspend fun emit(value: T) {
        val preferences = value as Preferences
        // A missing key yields default, so every snapshot produces exactly one emitted value.
        collector.emit(preferences[longPreferencesKey(key)] ?: default)
    }
}
