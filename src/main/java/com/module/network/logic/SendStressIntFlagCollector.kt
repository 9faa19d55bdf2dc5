/*
 * Forwards, for each preferences snapshot, the int stored under key, or defaultValue converted to
 * Int when the entry is absent.
 */
package com.module.network.logic

import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.*
import kotlinx.coroutines.flow.FlowCollector

class SendStressIntFlagCollector(private val collector: FlowCollector<Int>,
                           private val key: String,
                           private val defaultValue: Any) : FlowCollector<Preferences> {

    override suspend fun emit(value: Preferences) {
        // The cast runs only when the key is absent, and a Double default of 3.9 yields 3.
        collector.emit(value[intPreferencesKey(key)] ?: (defaultValue as Number).toInt())
    }
}
