/*
 * Maps each Preferences snapshot to the Boolean stored under key and hands it to the wrapped
 * collector.
 */
package com.android.module.common.hardware

import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.booleanPreferencesKey
import kotlinx.coroutines.flow.FlowCollector

class BooleanPreferenceCollector(private val collector: FlowCollector<Boolean>,
                                 private val key: String,
                                 private val defaultValue: Any) : FlowCollector<Preferences> {
    override suspend fun emit(value: Preferences) {
        val prefKey = booleanPreferencesKey(key)
        val data = value[prefKey]
        // The cast applies only to defaultValue and runs only when the key is absent, so a
        // non-Boolean default throws ClassCastException at that point.
        return collector.emit(data ?: defaultValue as Boolean)
    }
}
