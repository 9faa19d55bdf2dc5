/*
 * Turns each Preferences snapshot into the String stored under a string key of that name. When
 * nothing is stored, it forwards defaultValue, which may be null.
 */
package com.module.benchmark.test

import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.stringPreferencesKey

class GetSyncObjectEmitter(
    private val collector: kotlinx.coroutines.flow.FlowCollector<Any?>,
    private val key: String,
    private val defaultValue: Any?
) : kotlinx.coroutines.flow.FlowCollector<Preferences> {
    override suspend fun emit(value: Preferences) {
        collector.emit(value[stringPreferencesKey(key)] ?: defaultValue)
    }
}
