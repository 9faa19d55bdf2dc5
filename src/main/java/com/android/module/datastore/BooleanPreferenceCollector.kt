/*
 * Turns each preferences snapshot from an upstream flow into the Boolean stored under one key and
 * passes it downstream.
 */
package com.android.module.datastore

import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.booleanPreferencesKey
import kotlinx.coroutines.flow.FlowCollector

internal class BooleanPreferenceCollector(
    private val collector: FlowCollector<Boolean>,
    private val key: String,
    private val defaultValue: Any,
) : FlowCollector<Preferences> {
    override suspend fun emit(value: Preferences) {
        // The cast runs only when the key is absent, so a non-Boolean default throws
        // ClassCastException only then.
        val boolean = value[booleanPreferencesKey(key)] ?: defaultValue as Boolean
        collector.emit(boolean)
    }
}
