/*
 * Turns each Preferences snapshot it receives into one Long for the downstream collector, read
 * under the given key.
 */
package com.module.network.logic

import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.longPreferencesKey
import kotlinx.coroutines.flow.FlowCollector

class LongSyncCollector(
    private val collector: FlowCollector<Long>,
    private val key: String,
    private val defaultValue: Any
): FlowCollector<Preferences> {
    override suspend fun emit(value: Preferences) {
        // When the key is absent, defaultValue may be any Number: a Double 2.9 becomes 2, and a
        // non-Number throws.
        collector.emit(value[longPreferencesKey(key)] ?: (defaultValue as Number).toLong())
    }
}
