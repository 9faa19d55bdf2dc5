/*
 * Forwards, for each Preferences snapshot, the Double stored under key, or else default converted
 * to Double.
 */
package com.module.benchmark.test

import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.PreferencesKeys
import kotlinx.coroutines.flow.FlowCollector

class DoublePreferenceCollector(private val collector: FlowCollector<Double>, private val key: String, private val default: Any) :
    FlowCollector<Preferences> {
    override suspend fun emit(value: Preferences) {
        collector.emit(
            value[PreferencesKeys.doubleKey(key)] ?: (default as Number).toDouble()
        )
    }
}
