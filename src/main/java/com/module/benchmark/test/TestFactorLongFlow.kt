/*
 * Adapts a Flow of Preferences into a Flow of Long. TestFactorLongCollector reads the long stored
 * under the key, or else converts the default with toLong.
 */
package com.module.benchmark.test

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class TestFactorLongFlow(
    private val upstream: Flow<Preferences>,
    private val key: String,
    private val default: Any,
) : Flow<Long> {
    override suspend fun collect(collector: FlowCollector<Long>) {
        // Suspends until upstream completes, and any upstream error reaches the caller.
        upstream.collect(
            TestFactorLongCollector(
                collector = collector,
                key = key,
                default = default
            )
        )
    }
}
