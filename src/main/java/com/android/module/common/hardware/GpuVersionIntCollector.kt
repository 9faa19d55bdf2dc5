/*
 * Turns each preferences snapshot into the Int stored under key and passes it to the downstream
 * collector.
 */
package com.android.module.common.hardware

import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.intPreferencesKey
import kotlinx.coroutines.flow.FlowCollector

class GpuVersionIntCollector(
    private val collector: FlowCollector<Int>,
    private val key: String,
    private val defaultValue: Any?,
) : FlowCollector<Preferences> {
    override suspend fun emit(value: Preferences) {
        // An absent key falls back to the default, which the cast then requires to be a non-null
        // Int.
        value[intPreferencesKey(key)].let { s ->
            s ?: defaultValue as Int
        }.let { v ->
            collector.emit(v)
        }
    }
}
