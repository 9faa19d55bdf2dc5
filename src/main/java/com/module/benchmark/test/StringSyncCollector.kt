/*
 * Turns each Preferences snapshot into one String and forwards it downstream, so every upstream
 * emission yields exactly one downstream emission.
 */
package com.module.benchmark.test

import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.stringPreferencesKey
import kotlinx.coroutines.flow.FlowCollector

internal class StringSyncCollector(
    private val collector: FlowCollector<String>,
    private val key: String,
    private val defaultValue: Any?,
) : FlowCollector<Preferences> {
    override suspend fun emit(value: Preferences) {
        val mappedValue : String? = value[stringPreferencesKey(key)]
        // Unlike the numeric collectors there is no conversion: defaultValue must itself be a
        // String, so a Number default or null throws here.
        val finalValue: String = mappedValue ?: defaultValue as String
        collector.emit(finalValue)
    }
}
