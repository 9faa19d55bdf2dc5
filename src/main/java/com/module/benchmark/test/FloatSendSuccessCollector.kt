/*
 * Turns each Preferences snapshot into the Float stored under key, or defaultValue converted to
 * Float when the key is missing.
 */
package com.module.benchmark.test

import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.*
import kotlinx.coroutines.flow.FlowCollector

class FloatSendSuccessCollector(
    private val collector: FlowCollector<Float>,
    private val key: String,
    private val defaultValue: Any
) : FlowCollector<Preferences> {
    /**
     * toFloat may round a Double or Long default, so Double 0.1 becomes the nearest Float; a
     * default that is not a Number throws.
     */
    override suspend fun emit(value: Preferences) {
        return collector.emit(
            value = value[floatPreferencesKey(
                name = key
            )] ?: (defaultValue as Number).toFloat()
        )
    }
}
