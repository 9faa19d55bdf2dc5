/*
 * Turns each preferences snapshot into the Int stored under the key, then forwards it downstream.
 */
package com.android.module.common.hardware

import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.intPreferencesKey
import kotlinx.coroutines.flow.FlowCollector

class MinFrequencyIntCollector<in T>(
    private val collector: FlowCollector<Int>,
    private val key: String,
    private val defaultValue: Any,
) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        // The default is read only when the key is absent. It must be a Number, so a default of 5L
        // yields 5.
        collector.emit((value as Preferences)[intPreferencesKey(key)] ?: (defaultValue as Number).toInt())
    }
}
