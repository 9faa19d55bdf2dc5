/*
 * Turns each preferences snapshot into the String stored under the key, then forwards it
 * downstream.
 */
package com.android.module.common.hardware

import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.stringPreferencesKey
import kotlinx.coroutines.flow.FlowCollector

class MinFrequencyStringCollector<in T>(
    private val collector: FlowCollector<String>,
    private val key: String,
    private val defaultValue: Any,
) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        // Only when the key is missing is defaultValue cast to String, so a non-String default
        // fails at that point.
        collector.emit((value as Preferences)[stringPreferencesKey(key)] ?: defaultValue as String)
    }
}
