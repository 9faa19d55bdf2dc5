package com.android.module.common.hardware

import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.floatPreferencesKey
import kotlinx.coroutines.flow.FlowCollector

// Emits the float stored under key, or defaultValue when none is stored.
class FloatPreferenceCollector<T>(
    val collector: FlowCollector<Float>,
    val key: String,
    val defaultValue: Any
) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        // value must be a non-null Preferences; null throws NullPointerException.
        val stored = value!!.let { it as Preferences }.get(floatPreferencesKey(key))
        // defaultValue must be a Number and is narrowed, e.g. Int 3 emits 3.0f.
        val f = stored?: (defaultValue as Number).toFloat()
        collector.emit(f)
    }
}
