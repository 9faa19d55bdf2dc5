package com.module.network.logic

import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.*
import kotlinx.coroutines.flow.FlowCollector

/**
 * Reads the double under [key] from each received [Preferences] and forwards it to [collector].
 */
class DoublePreferenceCollector<T> constructor(
    private val collector: FlowCollector<Double>,
    private val key: String,
    private val defaultValue: Any,
) : FlowCollector<T> {

    override suspend fun emit(value: T) {
        // The default is converted only when the key is unset; any Number works, e.g. 1.5f becomes
        // exactly 1.5.
        val data = (value as Preferences)[doublePreferencesKey(key)] ?: (defaultValue as Number).toDouble()
        collector.emit(data)
    }

}
