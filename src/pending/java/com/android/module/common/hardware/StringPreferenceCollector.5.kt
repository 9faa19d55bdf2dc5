package com.android.module.common.hardware

import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.stringPreferencesKey
import kotlinx.coroutines.flow.FlowCollector

// Emits the string stored under key, or defaultValue when none is stored.
class StringPreferenceCollector<T>(
    val collector: FlowCollector<Any>,
    val key: String,
    val defaultValue: Any
) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        val stored = value!!.let { it as Preferences }.get(stringPreferencesKey(key))
        // defaultValue is emitted without any cast or conversion, so it need not be a String.
        collector.emit(stored ?: defaultValue)
    }
}
