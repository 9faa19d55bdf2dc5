package com.module.benchmark.test

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class DoublePreferenceFlow(private val upstream: Flow<Preferences>, private val key: String, private val default: Any) :
    Flow<Double> {
    override suspend fun collect(collector: FlowCollector<Double>) {
        // Cold Double flow: each collect call subscribes to upstream again and passes every
        // Preferences snapshot through DoublePreferenceCollector.
        upstream.collect(DoublePreferenceCollector(collector, key, default))
    }


}
