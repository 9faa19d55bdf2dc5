package com.module.benchmark.test

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class LongPreferenceFlow(private val upstream: Flow<Preferences>, private val key: String, private val default: Any) :
    Flow<Long> {
    override suspend fun collect(collector: FlowCollector<Long>) {
        // Cold Long flow: each collect call subscribes to upstream again and passes every
        // Preferences snapshot through LongPreferenceCollector.
        upstream.collect(LongPreferenceCollector(collector, key, default))
    }


}
