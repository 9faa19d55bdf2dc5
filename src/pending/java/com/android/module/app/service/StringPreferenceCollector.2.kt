/*
 * Turns each Preferences snapshot into the String stored under a string key, else a default.
 */
package com.android.module.app.service

import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.PreferencesKeys
import kotlinx.coroutines.flow.FlowCollector

internal class StringPreferenceCollector(
    private val collector: FlowCollector<String>,
    private val key: String,
    private val defaultValue: Any
) : FlowCollector<Preferences> {
    override suspend fun emit(value: Preferences) {
        // The cast applies only to the fallback; a non-String default throws ClassCastException.
        collector.emit(value[PreferencesKeys.stringKey(key)]?: defaultValue as String)
    }
}
