package com.module.benchmark.test

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Cold flow: each collect wraps a fresh collector, emitting one Float per preferences snapshot,
 * repeats included.
 */
internal class FloatStartTempFlow(private val flow: Flow<Preferences>, private val key: String, private val defaultValue: Number) : Flow<Float> {

    override suspend fun collect(collector: FlowCollector<Float>) {
        flow.collect(FloatStartTempCollector(collector, key, defaultValue))
    }
}
