/*
 * Turns each Preferences snapshot into one Float for the wrapped collector, read from the named
 * key.
 */
package com.module.benchmark.test

import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.floatPreferencesKey
import kotlinx.coroutines.flow.FlowCollector

class FloatPreferenceCollector(
    private val collector: FlowCollector<Float>,
    private val key: String,
    private val defaultValue: Any
) : FlowCollector<Preferences> {

    override suspend fun emit(value: Preferences) {
        val floatValue = value[floatPreferencesKey(key)]
        // On a missing key any Number default is converted: a Double 0.1 becomes the nearest Float
        // and loses precision.
        collector.emit(floatValue ?: (defaultValue as Number).toFloat())
    }
}
