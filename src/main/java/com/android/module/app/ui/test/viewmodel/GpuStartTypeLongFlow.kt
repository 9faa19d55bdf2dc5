package com.android.module.app.ui.test.viewmodel

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * A custom Flow implementation for retrieving Long values from DataStore Preferences
 *
 * @property flow The source flow that emits Preferences
 * @property key The preference key name to read from
 * @property defaultValue The default value to return if the key is not found
 */
class GpuStartTypeLongFlow(
    private val flow: Flow<Preferences>,
    private val key: String,
    private val defaultValue: Any
) : Flow<Long> {

    /**
     * Collects the preferences flow and extracts the Long value for the given key
     *
     * @param collector The FlowCollector to emit values to
     */
    override suspend fun collect(collector: FlowCollector<Long>) {
        // Each collect call builds a fresh collector, so every upstream Preferences emission
        // becomes one Long downstream. Repeated equal values are passed through as they are.
        flow.collect(GpuStartTypeLongFlowCollector(collector, key, defaultValue))
    }
}
