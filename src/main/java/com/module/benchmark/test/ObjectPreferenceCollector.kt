/*
 * Collector that reads the string preference for the key from each incoming Preferences snapshot.
 * It re-emits that value downstream, or the default when the key is absent.
 */
package com.module.benchmark.test

import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.stringPreferencesKey

import kotlinx.coroutines.flow.FlowCollector

class ObjectPreferenceCollector<T>(
    private val collector: FlowCollector<Any?>,
    private val key: String,
    private val defaultValue: Any?
) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        // Each upstream value must be a Preferences instance, otherwise this cast throws.
        val t = (value as Preferences)[stringPreferencesKey(key)] ?: defaultValue
        collector.emit(t)
    }
}
