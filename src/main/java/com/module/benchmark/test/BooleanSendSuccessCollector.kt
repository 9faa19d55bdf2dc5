/*
 * Turns each Preferences snapshot into the Boolean stored under key, or defaultValue when the key
 * is absent, and sends it downstream.
 */
package com.module.benchmark.test

import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.*
import kotlinx.coroutines.flow.FlowCollector

class BooleanSendSuccessCollector(
    private val collector: FlowCollector<Boolean>,
    private val key: String,
    private val defaultValue: Any
) : FlowCollector<Preferences> {
    /**
     * The fallback casts defaultValue to Boolean, so any other type throws when the key is
     * missing.
     */
    override suspend fun emit(value: Preferences) {
        return collector.emit(
            value = value[booleanPreferencesKey(
                name = key
            )] ?: (defaultValue as Boolean)
        )
    }
}
