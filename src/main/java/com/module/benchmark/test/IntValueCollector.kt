/*
 * Turns each preference snapshot into the Int stored under key, falling back to the supplied
 * default.
 */
package com.module.benchmark.test

import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.intPreferencesKey
import kotlinx.coroutines.flow.FlowCollector

internal class IntValueCollector(
    private val collector: FlowCollector<Int>,
    private val key: String,
    private val defaultValue: Any?
) : FlowCollector<Preferences> {
    override suspend fun emit(value: Preferences) {
        // The default is cast only when the key is absent; a null or non-Number default then
        // throws, and a fractional one is truncated, so 7.9 gives 7.
        collector.emit(value[intPreferencesKey(key)] ?: (defaultValue as Number).toInt())
    }
}
