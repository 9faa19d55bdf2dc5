/*
 * Wraps a Preferences flow as a cold Float flow: each collect subscribes to source anew and maps
 * every snapshot through a fresh FloatSyncCollector.
 */
package com.module.benchmark.test

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class FloatSyncFlow(
    private val source: Flow<Preferences>,
    private val key: String,
    private val defaultValue: Any?,
) : Flow<Float> {
    override suspend fun collect(collector: FlowCollector<Float>) {
        source.collect(
            FloatSyncCollector(collector, key, defaultValue)
        )
    }
}
