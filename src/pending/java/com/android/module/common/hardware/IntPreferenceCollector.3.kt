package com.android.module.common.hardware

import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.intPreferencesKey
import kotlinx.coroutines.flow.FlowCollector

// Emits the stored Int for the key, or the default when it is absent.
class IntPreferenceCollector<T> (
    private val collector: FlowCollector<Int>,
    private val key: String,
    private val defaultValue: Any
) : FlowCollector<T> {
    @Suppress("UNCHECKED_CAST")
    override suspend fun emit(value: T) {
        // Throws unless the value is Preferences, which these flows always pass.
        value as Preferences
        val intKey = intPreferencesKey(key)
        // A Double default truncates, so 2.9 gives 2.
        collector.emit(value[intKey] ?: (defaultValue as Number).toInt())
    }
}
