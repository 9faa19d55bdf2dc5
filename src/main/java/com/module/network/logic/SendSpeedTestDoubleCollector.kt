/*
 * Turns each Preferences snapshot into the Double stored under key, with defaultValue as the
 * fallback when the key is absent.
 */
package com.module.network.logic

import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.doublePreferencesKey
import kotlinx.coroutines.flow.FlowCollector

class SendSpeedTestDoubleCollector(
    private val collector: FlowCollector<Double>,
    private val key: String,
    private val defaultValue: Any
) : FlowCollector<Preferences> {
    override suspend fun emit(value: Preferences) {
        // emit returns Unit, never null, so the fallback runs only when the key is absent; an Int
        // default of 5 becomes 5.0.
        value[doublePreferencesKey(key)]?.let {
            collector.emit(it)
        } ?: collector.emit((defaultValue as Number).toDouble())
    }
}
