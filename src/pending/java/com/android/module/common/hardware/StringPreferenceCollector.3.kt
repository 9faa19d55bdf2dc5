/*
 * Adapts a String collector to receive whole Preferences snapshots, forwarding only the value
 * stored under one key.
 */
package com.android.module.common.hardware

import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.stringPreferencesKey

import kotlinx.coroutines.flow.FlowCollector

class StringPreferenceCollector<T>(
    private val collector: FlowCollector<String>,
    private val key: String,
    private val defaultValue: Any?
): FlowCollector<T> {
    override suspend fun emit(value: T) {
        val returnValue = (value as Preferences)[stringPreferencesKey(key)]
        // The default is cast only when the key is missing, and a null or non-String default then
        // throws.
        collector.emit( returnValue ?: defaultValue as String)
    }
}
