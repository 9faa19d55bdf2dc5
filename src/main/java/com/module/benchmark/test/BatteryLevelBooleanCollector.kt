/*
 * Collector that turns each Preferences snapshot into the Boolean stored under key.
 */
package com.module.benchmark.test

import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.booleanPreferencesKey

import kotlinx.coroutines.flow.FlowCollector

class BatteryLevelBooleanCollector<T>(
    private val downstream: FlowCollector<Boolean>, private val key: String, private val defaultValue: Any
) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        // Because as binds tighter than ?:, only defaultValue is cast, and only when the key is
        // absent; a non-Boolean default then throws.
        downstream.emit((value as Preferences)[booleanPreferencesKey(key)] ?: defaultValue as Boolean)
    }
}
