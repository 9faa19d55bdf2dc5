/*
 * Maps each preferences snapshot to the Double stored under one key and emits it downstream.
 */
package com.android.module.datastore

import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.doublePreferencesKey
import kotlinx.coroutines.flow.FlowCollector

internal class DoublePreferenceCollector(
    private val collector: FlowCollector<Double>,
    private val key: String,
    private val defaultValue: Any,
) : FlowCollector<Preferences> {
    override suspend fun emit(value: Preferences) {
        // Any Number default is widened, e.g. an Int default of 5 emits 5.0 when the key is
        // missing.
        val double = value[doublePreferencesKey(key)] ?: (defaultValue as Number).toDouble()
        collector.emit(double)
    }
}
