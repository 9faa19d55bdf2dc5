package com.android.module.app.ui.test.viewmodel

import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.*
import kotlinx.coroutines.flow.FlowCollector

/**
 * A FlowCollector that transforms Preferences into Long values
 *
 * @property collector The downstream collector to send Long values to
 * @property key The preference key name to extract
 * @property defaultValue The fallback value when the key doesn't exist
 */
class GpuStartTypeLongFlowCollector<T>(
    private val collector: FlowCollector<Long>,
    private val key: String,
    private val defaultValue: Any
) : FlowCollector<T> {

    /**
     * Extracts the Long value from Preferences and emits it to the downstream collector
     *
     * @param value The Preferences object to extract the value from
     */
    override suspend fun emit(value: T) {
        // T is not checked at compile time. Any value other than Preferences throws
        // ClassCastException here.
        val desiredValue = (value as Preferences)

        // Try to get the Long value, use default if not found
        val longValue = desiredValue[longPreferencesKey(key)] ?: (defaultValue as Number).toLong()
        // The default is cast only when the key is missing, so a non-Number default fails only
        // then. An Int default of 5 emits 5L.
        collector.emit(longValue)
    }
}
