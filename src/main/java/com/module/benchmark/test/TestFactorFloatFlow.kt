/*
 * Adapts a Flow of Preferences into a Flow of Float by routing every upstream snapshot through a
 * TestFactorFloatCollector for the same key and default.
 */
package com.module.benchmark.test

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class TestFactorFloatFlow(
    private val upstream: Flow<Preferences>,
    private val key: String,
    private val default: Any,
) : Flow<Float> {
    override suspend fun collect(collector: FlowCollector<Float>) {
        // Suspends until upstream completes, and any upstream error reaches the caller.
        upstream.collect(
            TestFactorFloatCollector(
                collector = collector,
                key = key,
                default = default
            )
        )
    }
}
