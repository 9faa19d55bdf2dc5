package com.module.network.logic

import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.*
import kotlinx.coroutines.flow.FlowCollector

/**
 * Reads the boolean under [key] from each received [Preferences] and forwards it to [collector].
 */
class BooleanPreferenceCollector<T> constructor(
    private val collector: FlowCollector<Boolean>,
    private val key: String,
    private val defaultValue: Any,
) : FlowCollector<T> {

    override suspend fun emit(value: T) {
        // The default must be a Boolean; any other type throws ClassCastException, but only when
        // the key is unset.
        val data = (value as Preferences)[booleanPreferencesKey(key)] ?: defaultValue as Boolean
        collector.emit(data)
    }

}
