package com.android.module.common.hardware

import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.stringPreferencesKey
import kotlinx.coroutines.flow.FlowCollector

/**
 * @param collector the downstream flow collector that receives the mapped emissions
 * @param key the name of the string preference key
 * @param defaultValue the value emitted when the key is absent
 */
internal class GpuVendorCollector(
    private val collector: FlowCollector<Any?>,
    private val key: String,
    private val defaultValue: Any?,
) : FlowCollector<Preferences> {
    override suspend fun emit(value: Preferences) {
        // An absent key yields defaultValue unchanged, whatever its type, so downstream may
        // receive null or a non-String. There is one emission per Preferences snapshot.
        value[stringPreferencesKey(key)].let { s ->
            s ?: defaultValue
        }.let { v ->
            collector.emit(v)
        }
    }
}
