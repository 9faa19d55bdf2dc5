package com.module.network.logic

import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.*
import kotlinx.coroutines.flow.FlowCollector

/**
 * Reads the float under [key] from each received [Preferences] and forwards it to [collector].
 */
class FloatPreferenceCollector<T> constructor(
    private val collector: FlowCollector<Float>,
    private val key: String,
    private val defaultValue: Any,
) : FlowCollector<T> {

    override suspend fun emit(value: T) {
        // The default is converted only when the key is unset; any Number works, e.g. Int 3
        // becomes 3.0f.
        val data = (value as Preferences)[floatPreferencesKey(key)] ?: (defaultValue as Number).toFloat()
        collector.emit(data)
    }

}
