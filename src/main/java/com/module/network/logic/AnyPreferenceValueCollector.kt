/*
 * Turns each Preferences snapshot into one downstream value by reading key as a string preference.
 */
package com.module.network.logic

import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.*
import kotlinx.coroutines.flow.FlowCollector

class AnyPreferenceValueCollector<T>(
    private val downstream: FlowCollector<T>,
    private val key: String,
    private val defaultValue: Any,
) : FlowCollector<Preferences> {
    @Suppress("UNCHECKED_CAST")
    override suspend fun emit(value: Preferences) {
        // When the key is absent, defaultValue is emitted instead. The cast to T is unchecked.
        downstream.emit((value[stringPreferencesKey(key)] ?: defaultValue) as T)
    }
}
