/*
 * Turns each Preferences snapshot into the Boolean stored under key, or defaultValue when the key
 * is absent.
 */
package com.module.network.logic

import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.booleanPreferencesKey
import kotlinx.coroutines.flow.FlowCollector

class SendSpeedTestBooleanCollector(
    private val collector: FlowCollector<Boolean>,
    private val key: String,
    private val defaultValue: Any
) : FlowCollector<Preferences> {
    override suspend fun emit(value: Preferences) {
        // The cast applies only to defaultValue, so a non-Boolean default throws
        // ClassCastException only for snapshots missing the key.
        collector.emit(value[booleanPreferencesKey(key)] ?: defaultValue as Boolean)
    }
}
