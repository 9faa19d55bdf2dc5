/*
 * Wraps a Preferences flow as a cold Int flow: each collect subscribes to source anew and maps
 * every snapshot through a fresh IntSyncCollector.
 */
package com.module.benchmark.test

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class IntSyncFlow(
    private val source: Flow<Preferences>,
    private val key: String,
    private val defaultValue: Any?,
) : Flow<Int> {
    override suspend fun collect(collector: FlowCollector<Int>) {
        source.collect(
            IntSyncCollector(collector, key, defaultValue)
        )
    }
}
