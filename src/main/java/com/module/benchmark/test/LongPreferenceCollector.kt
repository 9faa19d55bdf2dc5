/*
 * Turns each Preferences snapshot into one Long for the wrapped collector, read from the named
 * key.
 */
package com.module.benchmark.test

import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.longPreferencesKey
import kotlinx.coroutines.flow.FlowCollector

class LongPreferenceCollector(
    private val collector: FlowCollector<Long>,
    private val key: String,
    private val defaultValue: Any
) : FlowCollector<Preferences> {

    override suspend fun emit(value: Preferences) {
        val longValue = value[longPreferencesKey(key)]
        // toLong truncates a fractional default toward zero, so 2.9 yields 2 and -2.9 yields -2.
        collector.emit(longValue ?: (defaultValue as Number).toLong())
    }
}
