/*
 * Maps each preferences snapshot to the Boolean under key, or defaultValue when the key is absent,
 * and forwards it downstream.
 */
package com.android.module.app.service

import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.*

import kotlinx.coroutines.flow.FlowCollector

internal class BooleanValueEmitter<T>(
    private val collector: FlowCollector<Boolean>,
    private val key: String,
    private val defaultValue: Any?,
) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        // When the key is absent, defaultValue must be a non-null Boolean or the cast throws.
        val newValue = (value as Preferences)[booleanPreferencesKey(key)] ?: defaultValue as Boolean
        collector.emit(newValue)
    }
}
