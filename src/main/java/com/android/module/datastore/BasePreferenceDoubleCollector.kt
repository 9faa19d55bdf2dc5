/*
 * Sits between a flow of Preferences snapshots and a downstream collector, and forwards for each
 * snapshot the Double stored under key. Because defaultValue passes through untyped, downstream
 * receives Any? rather than Double.
 */
package com.android.module.datastore

import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.doublePreferencesKey
import kotlinx.coroutines.flow.FlowCollector

class BasePreferenceDoubleCollector<T>(
    val collector: FlowCollector<Any?>,
    val key: String,
    val defaultValue: Any?
) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        // Upstream must emit Preferences; a missing key emits defaultValue.
        collector.emit((value as Preferences)[doublePreferencesKey(key)] ?: defaultValue)
    }
}
