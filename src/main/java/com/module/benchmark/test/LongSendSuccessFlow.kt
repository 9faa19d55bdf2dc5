/*
 * Presents a Preferences flow as a Long flow through a LongSendSuccessCollector created for each
 * collect call.
 */
package com.module.benchmark.test

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class LongSendSuccessFlow(
    private val flow: Flow<Preferences>,
    private val key: String,
    private val defaultValue: Any
) : Flow<Long> {
    /**
     * Sends one Long for each upstream snapshot, so the same value repeats when unrelated keys
     * change.
     */
    override suspend fun collect(collector: FlowCollector<Long>) {
        return flow.collect(
            LongSendSuccessCollector(collector = collector, key = key, defaultValue = defaultValue)
        )
    }
}
