package com.android.module.common.hardware

import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.doublePreferencesKey
import kotlinx.coroutines.flow.FlowCollector

// Emits the double stored under key, or defaultValue when none is stored.
class DoublePreferenceCollector<T>(val collector: FlowCollector<Double>, val key: String, val defaultValue: Any) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        val stored = value!!.let { it as Preferences }.get(doublePreferencesKey(key))
        // Any Number default is accepted, e.g. Int 2 emits 2.0; a non-Number throws
        // ClassCastException.
        val f = stored?: (defaultValue as Number).toDouble()
        collector.emit(f)
    }
}
