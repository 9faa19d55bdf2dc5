/*
 * Adapts a Preferences flow into a String flow, handing each collect to a new StringValueCollector
 * built from the same key and default.
 */
package com.module.benchmark.test

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class SyncStringFlow(
    private val flow: Flow<Preferences>, private val key: String, private val defaultValue: Any,
) : Flow<String> {
    override suspend fun collect(collector: FlowCollector<String>) {
        flow.collect(StringValueCollector(collector, key, defaultValue))
    }
}
