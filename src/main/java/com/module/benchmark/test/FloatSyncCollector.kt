/*
 * Turns each Preferences snapshot into one Float and forwards it downstream, so every upstream
 * emission yields exactly one downstream emission.
 */
package com.module.benchmark.test

import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.floatPreferencesKey
import kotlinx.coroutines.flow.FlowCollector

internal class FloatSyncCollector(
    private val collector: FlowCollector<Float>,
    private val key: String,
    private val defaultValue: Any?,
) : FlowCollector<Preferences> {
    override suspend fun emit(value: Preferences) {
        val mappedValue : Float? = value[floatPreferencesKey(key)]
        // A missing entry falls back to defaultValue, which must be a Number: an Int 3 emits 3.0f,
        // while null or a String throws.
        val finalValue: Float = mappedValue ?: (defaultValue as Number).toFloat()
        collector.emit(finalValue)
    }
}
