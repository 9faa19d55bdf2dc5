/*
 * Turns each incoming Preferences snapshot into one Float for the wrapped collector, so a
 * preferences stream reads as a single setting.
 */
package com.android.module.app.service

import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.floatPreferencesKey
import kotlinx.coroutines.flow.FlowCollector

class FloatPrefCollector<T>(
    private val collector: FlowCollector<Float>,
    private val key: String,
    private val default: Float
): FlowCollector<T> {
    override suspend fun emit(value: T) {
        val preferences = value as Preferences
        // A missing key yields default, so every snapshot produces exactly one emitted value.
        collector.emit(preferences[floatPreferencesKey(key)] ?: default)
    }
}
