/*
 * Turns each Preferences snapshot it receives into one Boolean for the downstream collector, read
 * under the given key.
 */
package com.module.network.logic

import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.booleanPreferencesKey
import kotlinx.coroutines.flow.FlowCollector

class BooleanSyncCollector(
    private val collector: FlowCollector<Boolean>,
    private val key: String,
    private val defaultValue: Any
): FlowCollector<Preferences> {
    override suspend fun emit(value: Preferences) {
        // defaultValue is cast only when the key is absent, and then it must be a Boolean or the
        // cast throws.
        collector.emit(value[booleanPreferencesKey(key)] ?: (defaultValue as Boolean))
    }
}
