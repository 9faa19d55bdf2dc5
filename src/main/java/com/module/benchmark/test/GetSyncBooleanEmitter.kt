/*
 * Turns each Preferences snapshot into the Boolean stored under a key of that name and forwards it
 * downstream.
 */
package com.module.benchmark.test

import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.booleanPreferencesKey

class GetSyncBooleanEmitter(
    private val collector: kotlinx.coroutines.flow.FlowCollector<Boolean>,
    private val key: String,
    private val defaultValue: Any
) : kotlinx.coroutines.flow.FlowCollector<Preferences> {
    override suspend fun emit(value: Preferences) {
        // When the key is absent, defaultValue is cast to Boolean, so it must hold one.
        collector.emit(value[booleanPreferencesKey(key)] ?: (defaultValue as Boolean))
    }
}
