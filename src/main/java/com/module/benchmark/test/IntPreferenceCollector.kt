/*
 * Forwards, for each Preferences snapshot, the Int stored under key, or else default converted to
 * Int.
 */
package com.module.benchmark.test

import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.*
import kotlinx.coroutines.flow.FlowCollector

class IntPreferenceCollector(private val collector: FlowCollector<Int>, private val key: String, private val default: Any) :
    FlowCollector<Preferences> {
    override suspend fun emit(value: Preferences) {
        collector.emit(
            value[intPreferencesKey(key)] ?: (default as Number).toInt()
        )
    }
}
