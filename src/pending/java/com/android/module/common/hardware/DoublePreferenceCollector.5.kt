package com.android.module.common.hardware

import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.doublePreferencesKey
import kotlinx.coroutines.flow.FlowCollector

// Emits the stored Double for the key, or the default when it is absent.
class DoublePreferenceCollector<T> (
    private val collector: FlowCollector<Double>,
    private val key: String,
    private val defaultValue: Any
) : FlowCollector<T> {
    @Suppress("UNCHECKED_CAST")
    override suspend fun emit(value: T) {
        // Throws unless the value is Preferences, which these flows always pass.
        value as Preferences
        val doubleKey = doublePreferencesKey(key)
        // An Int default widens exactly, so 5 becomes 5.0.
        collector.emit(value[doubleKey] ?: (defaultValue as Number).toDouble())
    }
}
