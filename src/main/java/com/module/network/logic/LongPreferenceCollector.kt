package com.module.network.logic

import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.*
import kotlinx.coroutines.flow.FlowCollector

/**
 * Reads the long under [key] from each received [Preferences] and forwards it to [collector].
 */
class LongPreferenceCollector<T> constructor(
    private val collector: FlowCollector<Long>,
    private val key: String,
    private val defaultValue: Any,
) : FlowCollector<T> {

    override suspend fun emit(value: T) {
        // The default is converted only when the key is unset; any Number works, e.g. 2.9
        // truncates to 2.
        val data = (value as Preferences)[longPreferencesKey(key)] ?: (defaultValue as Number).toLong()
        collector.emit(data)
    }

}
