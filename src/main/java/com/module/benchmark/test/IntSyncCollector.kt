/*
 * Turns each Preferences snapshot into one Int and forwards it downstream, so every upstream
 * emission yields exactly one downstream emission.
 */
package com.module.benchmark.test

import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.intPreferencesKey
import kotlinx.coroutines.flow.FlowCollector

internal class IntSyncCollector(
    private val collector: FlowCollector<Int>,
    private val key: String,
    private val defaultValue: Any?,
) : FlowCollector<Preferences> {
    override suspend fun emit(value: Preferences) {
        val mappedValue : Int? = value[intPreferencesKey(key)]
        // A missing entry falls back to defaultValue, which must be a Number; toInt truncates, so
        // a Double 3.9 emits 3, while null throws.
        val finalValue: Int = mappedValue ?: (defaultValue as Number).toInt()
        collector.emit(finalValue)
    }
}
