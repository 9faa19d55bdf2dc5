/*
 * Turns each Preferences snapshot into one value for a wrapped collector, looking the key up as a
 * string preference.
 */
package com.android.module.common.hardware

import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.stringPreferencesKey

import kotlinx.coroutines.flow.FlowCollector

class FallbackPrefCollector(
    private val collector: FlowCollector<Any>,
    private val key: String,
    private val defaultValue: Any
) : FlowCollector<Preferences> {
    override suspend fun emit(preferences: Preferences) {
        // The emitted value is either the stored string or defaultValue, which may be of any type.
        val value = preferences[stringPreferencesKey(key)] ?: defaultValue
        collector.emit(value)
    }
}
