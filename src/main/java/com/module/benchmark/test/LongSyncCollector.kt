/*
 * Turns each Preferences snapshot into one Long and forwards it downstream, so every upstream
 * emission yields exactly one downstream emission.
 */
package com.module.benchmark.test

import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.longPreferencesKey
import kotlinx.coroutines.flow.FlowCollector

internal class LongSyncCollector(
    private val collector: FlowCollector<Long>,
    private val key: String,
    private val defaultValue: Any?,
) : FlowCollector<Preferences> {
    override suspend fun emit(value: Preferences) {
        val mappedValue : Long? = value[longPreferencesKey(key)]
        // A missing entry falls back to defaultValue, which must be a Number: an Int 5 emits 5L,
        // while null or a String throws.
        val finalValue: Long = mappedValue ?: (defaultValue as Number).toLong()
        collector.emit(finalValue)
    }
}
