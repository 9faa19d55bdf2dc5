package com.android.module.common.hardware

import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.floatPreferencesKey
import kotlinx.coroutines.flow.FlowCollector

// Emits the stored Float for the key, or the default when it is absent.
class FloatPreferenceCollector<T> (
    private val collector: FlowCollector<Float>,
    private val key: String,
    private val defaultValue: Any
) : FlowCollector<T> {
    @Suppress("UNCHECKED_CAST")
    override suspend fun emit(value: T) {
        // Throws unless the value is Preferences, which these flows always pass.
        value as Preferences
        val floatKey = floatPreferencesKey(key)
        // A Double default loses precision, so 0.1 becomes 0.1f.
        collector.emit(value[floatKey] ?: (defaultValue as Number).toFloat())
    }
}
