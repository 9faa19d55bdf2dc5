/*
 * Forwards, for every Preferences snapshot, the string stored under key or defaultValue when
 * unset, so the downstream collector always receives a non-null String.
 */
package com.android.module.common.hardware

import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.*
import kotlinx.coroutines.flow.FlowCollector

class GlEsSupportedStringCollector<T>(
    private val collector: FlowCollector<String>,
    private val key: String,
    private val defaultValue: String
) : FlowCollector<Preferences> {

    override suspend fun emit(value: Preferences) {
        val result = value[stringPreferencesKey(key)] ?: defaultValue
        collector.emit(result)
    }

}
