/*
 * Turns each Preferences snapshot into the Double stored under key, or defaultValue converted to
 * Double when the key is absent.
 */
package com.module.benchmark.test

import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.*
import kotlinx.coroutines.flow.FlowCollector

class DoubleSendSuccessCollector(
    private val collector: FlowCollector<Double>,
    private val key: String,
    private val defaultValue: Any
) : FlowCollector<Preferences> {
    /**
     * Any Number works as the default, so Int 5 becomes 5.0; a default that is not a Number
     * throws.
     */
    override suspend fun emit(value: Preferences) {
        return collector.emit(
            value = value[doublePreferencesKey(
                name = key
            )] ?: (defaultValue as Number).toDouble()
        )
    }
}
