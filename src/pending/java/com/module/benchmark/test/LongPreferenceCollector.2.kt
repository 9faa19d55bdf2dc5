/*
 * Forwards, for each Preferences snapshot, the Long stored under key, or else default converted to
 * Long.
 */
package com.module.benchmark.test

import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.PreferencesKeys
import kotlinx.coroutines.flow.FlowCollector

class LongPreferenceCollector(private val collector: FlowCollector<Long>, private val key: String, private val default: Any) :
    FlowCollector<Preferences> {
    override suspend fun emit(value: Preferences) {
        collector.emit(
            value[PreferencesKeys.longKey(key)] ?: (default as Number).toLong()
        )
    }
}
