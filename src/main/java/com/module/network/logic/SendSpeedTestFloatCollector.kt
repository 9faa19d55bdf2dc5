/*
 * Turns each Preferences snapshot into the Float stored under key, with defaultValue as the
 * fallback when the key is absent.
 */
package com.module.network.logic

import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.floatPreferencesKey
import kotlinx.coroutines.flow.FlowCollector

class SendSpeedTestFloatCollector(
    private val collector: FlowCollector<Float>,
    private val key: String,
    private val defaultValue: Any
) : FlowCollector<Preferences> {
    override suspend fun emit(value: Preferences) {
        // The fallback runs only when the key is absent; a Double default of 0.1 narrows to the
        // nearest Float, and a non-Number default throws ClassCastException.
        value[floatPreferencesKey(key)]?.let {
            collector.emit(it)
        } ?: collector.emit((defaultValue as Number).toFloat())
    }
}
