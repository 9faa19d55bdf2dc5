/*
 * Turns each preference snapshot into the String stored under key, falling back to the supplied
 * default.
 */
package com.module.benchmark.test

import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.stringPreferencesKey
import kotlinx.coroutines.flow.FlowCollector

internal class StringValueCollector(
    private val collector: FlowCollector<String>,
    private val key: String,
    private val defaultValue: Any?
) : FlowCollector<Preferences> {
    override suspend fun emit(value: Preferences) {
        // The cast binds tighter than the elvis operator, so it runs only when the key is absent;
        // a null or non-String default then throws.
        collector.emit(value[stringPreferencesKey(key)] ?: defaultValue as String)
    }
}
