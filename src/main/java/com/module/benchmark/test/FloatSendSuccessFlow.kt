/*
 * Presents a Preferences flow as a Float flow; each collect wraps the downstream collector in a
 * FloatSendSuccessCollector.
 */
package com.module.benchmark.test

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class FloatSendSuccessFlow(
    private val flow: Flow<Preferences>,
    private val key: String,
    private val defaultValue: Any
) : Flow<Float> {
    /**
     * Values reach the collector in upstream order, one value for each Preferences snapshot.
     */
    override suspend fun collect(collector: FlowCollector<Float>) {
        return flow.collect(
            FloatSendSuccessCollector(
                collector = collector, key = key, defaultValue = defaultValue
            )
        )
    }
}
