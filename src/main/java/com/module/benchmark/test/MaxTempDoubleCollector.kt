/*
 * Forwards, for each Preferences snapshot, the double stored under key to the downstream
 * collector.
 */
package com.module.benchmark.test

import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.doublePreferencesKey
import kotlinx.coroutines.flow.FlowCollector

class MaxTempDoubleCollector(
    private val collector: FlowCollector<Double>,
    private val key: String,
    private val default: Number
) : FlowCollector<Preferences> {
    public override suspend fun emit(value: Preferences) {
        val value = value[doublePreferencesKey(key)]
        // The default may be any Number and is converted on each miss; for example, an Int 30
        // becomes 30.0.
        collector.emit(value ?: default.toDouble())
    }
}
