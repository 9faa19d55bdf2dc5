package com.module.benchmark.test

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Cold flow: each collect wraps a fresh collector, emitting one Double per preferences snapshot,
 * repeats included.
 */
internal class DoubleStartTempFlow(private val flow: Flow<Preferences>, private val key: String, private val defaultValue: Number) : Flow<Double> {

    override suspend fun collect(collector: FlowCollector<Double>) {
        flow.collect(DoubleStartTempCollector(collector, key, defaultValue))
    }
}
