/*
 * Wraps a Preferences flow as a cold Long flow: each collect subscribes to source anew and maps
 * every snapshot through a fresh LongSyncCollector.
 */
package com.module.benchmark.test

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class LongSyncFlow(
    private val source: Flow<Preferences>,
    private val key: String,
    private val defaultValue: Any?,
) : Flow<Long> {
    override suspend fun collect(collector: FlowCollector<Long>) {
        source.collect(
            LongSyncCollector(collector, key, defaultValue)
        )
    }
}
