/*
 * Turns each Preferences snapshot into one String for a wrapped collector, reading the string
 * preference named key.
 */
package com.android.module.common.hardware

import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.stringPreferencesKey

import kotlinx.coroutines.flow.FlowCollector

class StringPrefCollector(
    private val collector: FlowCollector<String>,
    private val key: String,
    private val defaultValue: String
) : FlowCollector<Preferences> {
    override suspend fun emit(preferences: Preferences) {
        // A missing key yields defaultValue, so with default "none" and nothing stored the
        // collector receives "none".
        val value = preferences[stringPreferencesKey(key)] ?: defaultValue
        collector.emit(value)
    }
}
