/*
 * Wraps a Preferences flow as a cold String flow: each collect subscribes to source anew and maps
 * every snapshot through a fresh StringSyncCollector, in order.
 */
package com.module.benchmark.test

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class StringSyncFlow(
    private val source: Flow<Preferences>,
    private val key: String,
    private val defaultValue: Any?,
) : Flow<String> {
    override suspend fun collect(collector: FlowCollector<String>) {
        source.collect(
            StringSyncCollector(collector, key, defaultValue)
        )
    }
}
