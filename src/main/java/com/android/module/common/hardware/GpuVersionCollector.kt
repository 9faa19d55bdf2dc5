package com.android.module.common.hardware

import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.stringPreferencesKey
import kotlinx.coroutines.flow.FlowCollector

/**
 * @param collector the downstream flow collector that receives the mapped String emissions
 * @param key the name of the string preference key
 * @param defaultValue the default String value emitted when the key is absent
 */
internal class GpuVersionCollector(
    private val collector: FlowCollector<String>,
    private val key: String,
    private val defaultValue: Any?,
) : FlowCollector<Preferences> {
    override suspend fun emit(value: Preferences) {
        // defaultValue must be a non-null String. The cast runs only when the key is absent, so a
        // wrong type fails then, not at construction.
        value[stringPreferencesKey(key)].let { s ->
            s ?: defaultValue as String
        }.let { v ->
            collector.emit(v)
        }
    }
}
