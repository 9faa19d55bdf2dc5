/*
 * Forwards, for each Preferences snapshot, the Float stored under key, or else default converted
 * to Float.
 */
package com.module.benchmark.test

import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.PreferencesKeys
import kotlinx.coroutines.flow.FlowCollector

class FloatPreferenceCollector(private val collector: FlowCollector<Float>, private val key: String, private val default: Any) :
    FlowCollector<Preferences> {
    override suspend fun emit(value: Preferences) {
        collector.emit(
            value[PreferencesKeys.floatKey(key)] ?: (default as Number).toFloat()
        )
    }
}
