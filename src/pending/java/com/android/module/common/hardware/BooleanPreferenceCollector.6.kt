package com.android.module.common.hardware

import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.booleanPreferencesKey
import kotlinx.coroutines.flow.FlowCollector

// Emits the boolean stored under key, or defaultValue when none is stored.
class BooleanPreferenceCollector<T>(val collector: FlowCollector<Boolean>, val key: String, val defaultValue: Any) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        val stored = value!!.let { it as Preferences }.get(booleanPreferencesKey(key))
        // The cast runs only when key is absent; 0 or "false" throws ClassCastException.
        val f = stored?: (defaultValue as Boolean)
        collector.emit(f)
    }
}
