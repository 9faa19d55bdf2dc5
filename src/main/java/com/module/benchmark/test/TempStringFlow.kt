/*
 * Maps a Preferences flow to strings; each collect subscribes to source anew and passes every
 * snapshot through TempStringCollector.
 */
package com.module.benchmark.test

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class TempStringFlow(
    private val source: Flow<Preferences>,
    private val key: String,
    private val defaultValue: Any,
) : Flow<String> {

    override suspend fun collect(collector: FlowCollector<String>) {
        source.collect(TempStringCollector(collector, key, defaultValue))
    }
}
