/*
 * Turns each incoming Preferences snapshot into one String for the wrapped collector, so a
 * preferences stream reads as a single setting.
 */
package com.android.module.app.service

import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.stringPreferencesKey
import kotlinx.coroutines.flow.FlowCollector

class StringPrefCollector<T>(
    private val collector: FlowCollector<String>,
    private val key: String,
    private val default: String
): FlowCollector<T> {
    override suspend fun emit(value: T) {
        val preferences = value as Preferences
        // A missing key yields default, so every snapshot produces exactly one emitted value.
        collector.emit(preferences[stringPreferencesKey(key)] ?: default)
    }
}
