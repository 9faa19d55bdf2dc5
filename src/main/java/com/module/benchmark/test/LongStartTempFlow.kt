package com.module.benchmark.test

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Cold flow: each collect wraps a fresh collector, emitting one Long per preferences snapshot,
 * repeats included.
 */
internal class LongStartTempFlow(private val flow: Flow<Preferences>, private val key: String, private val defaultValue: Number) : Flow<Long> {

    override suspend fun collect(collector: FlowCollector<Long>) {
        flow.collect(LongStartTempCollector(collector, key, defaultValue))
    }
}
