/*
 * Exposes a Preferences flow as a Double flow: each collect subscribes upstream once and routes
 * every snapshot through a new DoublePreferenceCollector.
 */
package com.module.benchmark.test

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class DoublePreferenceFlow(
    private val flow: Flow<Preferences>,
    private val key: String,
    private val defaultValue: Any
) : Flow<Double> {

    override suspend fun collect(collector: FlowCollector<Double>) {
        flow.collect(DoublePreferenceCollector(collector, key, defaultValue))
    }
}
