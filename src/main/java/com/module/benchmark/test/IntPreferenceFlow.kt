package com.module.benchmark.test

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class IntPreferenceFlow(private val upstream: Flow<Preferences>, private val key: String, private val default: Any) :
    Flow<Int> {
    override suspend fun collect(collector: FlowCollector<Int>) {
        // Cold Int flow: each collect call subscribes to upstream again and passes every
        // Preferences snapshot through IntPreferenceCollector.
        upstream.collect(IntPreferenceCollector(collector, key, default))
    }


}
