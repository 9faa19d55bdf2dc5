/*
 * Exposes a Preferences flow as a Float flow: each collect wraps the downstream collector in a
 * fresh SyncFloatCollector, so upstream emissions arrive converted.
 */
package com.module.benchmark.test

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class SyncFloatFlow(
    private val flow: Flow<Preferences>, private val key: String, private val defaultValue: Any,
) : Flow<Float> {
    override suspend fun collect(collector: FlowCollector<Float>) {
        flow.collect(SyncFloatCollector(collector, key, defaultValue))
    }
}
