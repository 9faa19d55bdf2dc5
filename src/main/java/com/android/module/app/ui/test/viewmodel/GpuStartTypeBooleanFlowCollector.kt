package com.android.module.app.ui.test.viewmodel

import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.*
import kotlinx.coroutines.flow.FlowCollector

/**
 * A FlowCollector that transforms Preferences into Boolean values
 *
 * @property collector The downstream collector to send Boolean values to
 * @property key The preference key name to extract
 * @property defaultValue The fallback value when the key doesn't exist
 */
class GpuStartTypeBooleanFlowCollector<T>(
    private val collector: FlowCollector<Boolean>,
    private val key: String,
    private val defaultValue: Any
) : FlowCollector<T> {

    /**
     * Extracts the Boolean value from Preferences and emits it to the downstream collector
     *
     * @param value The Preferences object to extract the value from
     */
    override suspend fun emit(value: T) {
        // T is not checked at compile time. Any value other than Preferences throws
        // ClassCastException here.
        val desiredValue = (value as Preferences)

        // Try to get the Boolean value, use default if not found
        val booleanValue = desiredValue[booleanPreferencesKey(key)] ?: (defaultValue as Boolean)
        // Unlike the numeric collectors, the default is not converted. It must itself be a
        // Boolean, or the cast fails, but only when the key is missing.
        collector.emit(booleanValue)
    }
}
