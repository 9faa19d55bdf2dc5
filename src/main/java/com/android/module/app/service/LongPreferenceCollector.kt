/*
 * Turns each Preferences snapshot into one Long and passes it to the wrapped collector.
 */
package com.android.module.app.service

import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.*
import kotlinx.coroutines.flow.FlowCollector

class LongPreferenceCollector(
    private val collector: FlowCollector<Long>,
    private val key: String,
    private val defaultValue: Any
) : FlowCollector<Preferences> {
    override suspend fun emit(value: Preferences) {
        // A missing key falls back to defaultValue, which must be a Number or the cast throws; a
        // Double default of 2.9 is truncated to 2L.
        val storedValue = value[longPreferencesKey(key)] ?: (defaultValue as Number).toLong()
        collector.emit(storedValue)
    }
}
