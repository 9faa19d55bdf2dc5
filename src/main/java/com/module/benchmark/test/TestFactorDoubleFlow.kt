/*
 * Adapts a Flow of Preferences into a Flow of Double by sending every upstream snapshot through a
 * TestFactorDoubleCollector that wraps the downstream collector.
 */
package com.module.benchmark.test

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class TestFactorDoubleFlow(
    private val upstream: Flow<Preferences>,
    private val key: String,
    private val default: Any,
) : Flow<Double> {
    override suspend fun collect(collector: FlowCollector<Double>) {
        // A new wrapper is built for each collection, so concurrent collectors share no state.
        upstream.collect(
            TestFactorDoubleCollector(
                collector = collector,
                key = key,
                default = default
            )
        )
    }
}
