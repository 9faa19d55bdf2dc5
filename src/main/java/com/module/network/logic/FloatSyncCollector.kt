/*
 * Turns each Preferences snapshot it receives into one Float for the downstream collector, read
 * under the given key.
 */
package com.module.network.logic

import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.floatPreferencesKey
import kotlinx.coroutines.flow.FlowCollector

class FloatSyncCollector(
    private val collector: FlowCollector<Float>,
    private val key: String,
    private val defaultValue: Any
): FlowCollector<Preferences> {
    override suspend fun emit(value: Preferences) {
        // When the key is absent, defaultValue may be any Number: an Int 3 emits 3.0f, and a
        // Double is narrowed to Float.
        collector.emit(value[floatPreferencesKey(key)] ?: (defaultValue as Number).toFloat())
    }
}
