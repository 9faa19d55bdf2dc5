/*
 * Turns each Preferences snapshot into the value stored under a string key named key, or
 * defaultValue when absent, and hands it to the wrapped collector.
 */
package com.android.module.common.hardware

import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.*
import kotlinx.coroutines.flow.FlowCollector

class AepSupportedAnyCollector<T>(
    private val collector: FlowCollector<Any?>,
    private val key: String,
    private val defaultValue: Any?
) : FlowCollector<Preferences> {

    override suspend fun emit(value: Preferences) {
        val result = value[stringPreferencesKey(key)] ?: defaultValue
        collector.emit(result)
    }

}
