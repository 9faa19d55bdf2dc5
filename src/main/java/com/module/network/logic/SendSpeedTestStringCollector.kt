/*
 * For each Preferences snapshot, emits the String stored under key, or defaultValue unchanged when
 * the key is absent.
 */
package com.module.network.logic

import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.stringPreferencesKey
import kotlinx.coroutines.flow.FlowCollector

class SendSpeedTestStringCollector(
    private val collector: FlowCollector<Any>,
    private val key: String,
    private val defaultValue: Any
) : FlowCollector<Preferences> {
    override suspend fun emit(value: Preferences) {
        // The default is not cast, so the downstream collector, typed Any, may receive a
        // non-String value.
        collector.emit(value[stringPreferencesKey(key)] ?: defaultValue)
    }
}
