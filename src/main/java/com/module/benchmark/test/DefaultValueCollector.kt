/*
 * Adapts a collector of preference snapshots so that, for each snapshot, it forwards the string
 * stored under key, or the default.
 */
package com.module.benchmark.test

import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.stringPreferencesKey
import kotlinx.coroutines.flow.FlowCollector

internal class DefaultValueCollector(
    private val collector: FlowCollector<Any?>,
    private val key: String,
    private val defaultValue: Any?
) : FlowCollector<Preferences> {
    override suspend fun emit(value: Preferences) {
        // When the key is absent, defaultValue is emitted as given, whatever its type, and it may
        // be null.
        collector.emit(value[stringPreferencesKey(key)] ?: defaultValue)
    }
}
