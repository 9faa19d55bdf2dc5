/*
 * Forwards each snapshot's string under key, else the default.
 */
package com.module.benchmark.test

import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.stringPreferencesKey
import kotlinx.coroutines.flow.FlowCollector

class ObjectFlowCollector constructor(
    private val collector: FlowCollector<Any?>,
    private val key: String,
    private val defaultValue: Any?
) : FlowCollector<Preferences> {
    override suspend fun emit(value: Preferences) {
        // The default is not cast, so a null default emits null when the key is absent.
        collector.emit(value[stringPreferencesKey(key)] ?: defaultValue)
    }
}
