/*
 * Emits, for each Preferences snapshot, the string stored under key to a collector typed Any.
 */
package com.android.module.app.service

import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.stringPreferencesKey
import kotlinx.coroutines.flow.FlowCollector

class StringPreferenceCollector(
    private val collector: FlowCollector<Any>,
    private val key: String,
    private val defaultValue: Any
) : FlowCollector<Preferences> {
    override suspend fun emit(value: Preferences) {
        // No cast is made, so an absent key emits defaultValue as given, even when it is not a
        // String.
        collector.emit(value[stringPreferencesKey(key)] ?: defaultValue)
    }
}
