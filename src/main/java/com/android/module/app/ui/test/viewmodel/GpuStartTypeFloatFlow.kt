package com.android.module.app.ui.test.viewmodel

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * A custom Flow implementation for retrieving Float values from DataStore Preferences
 *
 * @property flow The source flow that emits Preferences
 * @property key The preference key name to read from
 * @property defaultValue The default value to return if the key is not found
 */
class GpuStartTypeFloatFlow(
    private val flow: Flow<Preferences>,
    private val key: String,
    private val defaultValue: Any
) : Flow<Float> {

    /**
     * Collects the preferences flow and extracts the Float value for the given key
     *
     * @param collector The FlowCollector to emit values to
     */
    override suspend fun collect(collector: FlowCollector<Float>) {
        // Each collect call builds a fresh collector, so every upstream Preferences emission
        // becomes one Float downstream. Repeated equal values are passed through as they are.
        flow.collect(GpuStartTypeFloatFlowCollector(collector, key, defaultValue))
    }
}
