/*
 * Turns each Preferences snapshot it receives into one Double for the downstream collector, read
 * under the given key.
 */
package com.module.network.logic

import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.doublePreferencesKey
import kotlinx.coroutines.flow.FlowCollector

class DoubleSyncCollector(
    private val collector: FlowCollector<Double>,
    private val key: String,
    private val defaultValue: Any
): FlowCollector<Preferences> {
    override suspend fun emit(value: Preferences) {
        // When the key is absent, defaultValue may be any Number, so an Int 3 emits 3.0; a
        // non-Number throws ClassCastException.
        collector.emit(value[doublePreferencesKey(key)] ?: (defaultValue as Number).toDouble())
    }
}
