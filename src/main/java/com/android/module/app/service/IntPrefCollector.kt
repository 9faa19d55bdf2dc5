/*
 * Turns each incoming Preferences snapshot into one Int for the wrapped collector, so a
 * preferences stream reads as a single setting.
 */
package com.android.module.app.service

import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.intPreferencesKey
import kotlinx.coroutines.flow.FlowCollector

class IntPrefCollector<T>(
    private val collector: FlowCollector<Int>,
    private val key: String,
    private val default: Int
): FlowCollector<T> {
    override suspend fun emit(value: T) {
        val preferences = value as Preferences
        // A missing key yields default, so every snapshot produces exactly one emitted value.
        collector.emit(preferences[intPreferencesKey(key)] ?: default)
    }
}
