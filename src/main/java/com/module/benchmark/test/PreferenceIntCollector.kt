/*
 * Maps each Preferences emission to the Int stored under key, or to the default when the key is
 * absent.
 */
package com.module.benchmark.test

import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.*
import kotlinx.coroutines.flow.FlowCollector

class PreferenceIntCollector<T>(
    private val collector: FlowCollector<Int>,
    private val key: String,
    private val defaultValue: Any,
) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        // A 2.9 default yields 2 via toInt; the default is only cast when the key is missing.
        collector.emit(
            (value as Preferences)[
                intPreferencesKey(key),
            ] ?: (defaultValue as Number).toInt(),
        )
    }
}
