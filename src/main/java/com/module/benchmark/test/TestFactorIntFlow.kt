/*
 * Adapts a Flow of Preferences into a Flow of Int by collecting upstream through an
 * IntPreferenceCollector built with the downstream collector, key and default.
 */
package com.module.benchmark.test

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class TestFactorIntFlow(
    private val upstream: Flow<Preferences>,
    private val key: String,
    private val default: Any,
) : Flow<Int> {
    override suspend fun collect(collector: FlowCollector<Int>) {
        // Suspends until upstream completes, and any upstream error reaches the caller.
        upstream.collect(
            IntPreferenceCollector(
                collector = collector,
                key = key,
                default = default
            )
        )
    }
}
