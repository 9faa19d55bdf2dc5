/*
 * Maps each preferences snapshot to the Float stored under one key and emits it downstream.
 */
package com.android.module.datastore

import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.floatPreferencesKey
import kotlinx.coroutines.flow.FlowCollector

internal class FloatPreferenceCollector(
    private val collector: FlowCollector<Float>,
    private val key: String,
    private val defaultValue: Any,
) : FlowCollector<Preferences> {
    override suspend fun emit(value: Preferences) {
        // Any Number default is converted, e.g. a Double default of 1.5 emits 1.5f; the cast runs
        // only when the key is missing.
        val float = value[floatPreferencesKey(key)] ?: (defaultValue as Number).toFloat()
        collector.emit(float)
    }
}
