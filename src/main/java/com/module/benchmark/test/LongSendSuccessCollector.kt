/*
 * Turns each Preferences snapshot into the Long stored under key, or defaultValue converted to
 * Long when the key is missing.
 */
package com.module.benchmark.test

import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.*
import kotlinx.coroutines.flow.FlowCollector

class LongSendSuccessCollector(
    private val collector: FlowCollector<Long>,
    private val key: String,
    private val defaultValue: Any
) : FlowCollector<Preferences> {
    /**
     * toLong drops the fraction of a default, so 2.9 gives 2; a default that is not a Number
     * throws.
     */
    override suspend fun emit(value: Preferences) {
        return collector.emit(
            value = value[longPreferencesKey(name = key)] ?: (defaultValue as Number).toLong()
        )
    }
}
