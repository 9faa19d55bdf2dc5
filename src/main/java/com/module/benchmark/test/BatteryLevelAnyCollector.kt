/*
 * Maps each upstream Preferences snapshot to the string stored under key, for an untyped
 * downstream.
 */
package com.module.benchmark.test

import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.stringPreferencesKey

import kotlinx.coroutines.flow.FlowCollector

class BatteryLevelAnyCollector<T>(
    private val downstream: FlowCollector<Any?>, private val key: String, private val defaultValue: Any
) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        // T must really be Preferences or the cast throws; an absent key emits defaultValue as
        // given.
        downstream.emit((value as Preferences)[stringPreferencesKey(key)] ?: defaultValue)
    }
}
