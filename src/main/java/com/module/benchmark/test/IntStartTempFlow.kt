package com.module.benchmark.test

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Cold flow: each collect wraps a fresh collector, emitting one Int per preferences snapshot,
 * repeats included.
 */
internal class IntStartTempFlow(private val flow: Flow<Preferences>, private val key: String, private val defaultValue: Number) : Flow<Int> {

    override suspend fun collect(collector: FlowCollector<Int>) {
        flow.collect(IntStartTempCollector(collector, key, defaultValue))
    }
}
