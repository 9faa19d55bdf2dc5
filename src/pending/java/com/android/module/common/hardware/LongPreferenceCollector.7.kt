package com.android.module.common.hardware

import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.longPreferencesKey
import kotlinx.coroutines.flow.FlowCollector

// Emits the stored Long for the key, or the default when it is absent.
class LongPreferenceCollector<T> (
    private val collector: FlowCollector<Long>,
    private val key: String,
    private val defaultValue: Any
) : FlowCollector<T> {
    @Suppress("UNCHECKED_CAST")
    override suspend fun emit(value: T) {
        // Throws unless the value is Preferences, which these flows always pass.
        value as Preferences
        val longKey = longPreferencesKey(key)
        // A non-Number default fails only when the key is absent.
        collector.emit(value[longKey] ?: (defaultValue as Number).toLong())
    }
}
