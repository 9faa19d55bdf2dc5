/*
 * Exposes a Flow<Double> over a Preferences flow; each collect call starts a fresh collection of
 * source wrapped in a DoublePreferenceCollector.
 */
package com.android.module.app.service

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class DoublePreferenceFlow(
    private val source: Flow<Preferences>,
    private val key: String,
    private val defaultValue: Any
) : Flow<Double> {
    override suspend fun collect(collector: FlowCollector<Double>) {
        source.collect(DoublePreferenceCollector(collector, key, defaultValue))
    }
}
