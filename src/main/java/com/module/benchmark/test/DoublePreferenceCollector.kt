/*
 * Turns each Preferences snapshot into one Double for the wrapped collector, read from the named
 * key.
 */
package com.module.benchmark.test

import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.doublePreferencesKey
import kotlinx.coroutines.flow.FlowCollector

class DoublePreferenceCollector(
    private val collector: FlowCollector<Double>,
    private val key: String,
    private val defaultValue: Any
) : FlowCollector<Preferences> {

    override suspend fun emit(value: Preferences) {
        val doubleValue: Double? = value[doublePreferencesKey(key)]
        // Any Number default works when the key is absent: an Int 3 is emitted as 3.0.
        collector.emit(doubleValue ?: (defaultValue as Number).toDouble())
    }
}
