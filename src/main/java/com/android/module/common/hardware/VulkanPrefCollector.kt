/*
 * Emits the String stored under the key for each Preferences snapshot, or the default when the key
 * is absent.
 */
package com.android.module.common.hardware

import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.stringPreferencesKey
import kotlinx.coroutines.flow.FlowCollector

class VulkanPrefCollector<T>(
    private val collector: FlowCollector<String>,
    private val key: String,
    private val defaultValue: Any
): FlowCollector<Preferences> {
    override suspend fun emit(value: Preferences) {
        // The cast applies to defaultValue alone, so a non-String default throws only when the key
        // is missing.
        val v = value[stringPreferencesKey(key)] ?: defaultValue as String
        collector.emit(v)
    }
}
