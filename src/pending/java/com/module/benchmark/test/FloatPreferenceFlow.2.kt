package com.module.benchmark.test

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class FloatPreferenceFlow(private val upstream: Flow<Preferences>, private val key: String, private val default: Any) :
    Flow<Float> {
    override suspend fun collect(collector: FlowCollector<Float>) {
        // Cold Float flow: each collect call subscribes to upstream again and passes every
        // Preferences snapshot through FloatPreferenceCollector.
        upstream.collect(FloatPreferenceCollector(collector, key, default))
    }


}
