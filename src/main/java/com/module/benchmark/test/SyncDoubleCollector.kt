/*
 * Turns each Preferences snapshot into the Double under key, or the converted default when the key
 * is absent.
 */
package com.module.benchmark.test

import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.doublePreferencesKey
import kotlinx.coroutines.flow.FlowCollector

class SyncDoubleCollector(
    private val collector: FlowCollector<Double>,
    private val key: String,
    private val defaultValue: Any,
) : FlowCollector<Preferences> {
    override suspend fun emit(value: Preferences) {
        // Default 3 emits 3.0; a non-Number default throws ClassCastException.
        collector.emit(value[doublePreferencesKey(key)] ?: (defaultValue as Number).toDouble())
    }
}
