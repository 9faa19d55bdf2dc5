/*
 * Maps each Preferences emission to the String stored under key, or to the default when the key is
 * absent.
 */
package com.module.benchmark.test

import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.*
import kotlinx.coroutines.flow.FlowCollector

class PreferenceStringCollector<T>(
    private val collector: FlowCollector<String>,
    private val key: String,
    private val defaultValue: Any,
) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        // A non-String default throws ClassCastException only when the key is missing.
        collector.emit(
            (value as Preferences)[
                stringPreferencesKey(key),
            ] ?: defaultValue as String,
        )
    }
}
