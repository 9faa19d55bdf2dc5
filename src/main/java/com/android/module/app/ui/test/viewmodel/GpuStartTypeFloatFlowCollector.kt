package com.android.module.app.ui.test.viewmodel

import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.*
import kotlinx.coroutines.flow.FlowCollector

/**
 * A FlowCollector that transforms Preferences into Float values
 *
 * @property collector The downstream collector to send Float values to
 * @property key The preference key name to extract
 * @property defaultValue The fallback value when the key doesn't exist
 */
class GpuStartTypeFloatFlowCollector<T>(
    private val collector: FlowCollector<Float>,
    private val key: String,
    private val defaultValue: Any
) : FlowCollector<T> {

    /**
     * Extracts the Float value from Preferences and emits it to the downstream collector
     *
     * @param value The Preferences object to extract the value from
     */
    override suspend fun emit(value: T) {
        // T is not checked at compile time. Any value other than Preferences throws
        // ClassCastException here.
        val desiredValue = (value as Preferences)

        // Try to get the Float value, use default if not found
        val floatValue = desiredValue[floatPreferencesKey(key)] ?: (defaultValue as Number).toFloat()
        // The default is cast only when the key is missing. A Double default of 0.1 is narrowed to
        // Float, and a Long 3 becomes 3.0f.
        collector.emit(floatValue)
    }
}
