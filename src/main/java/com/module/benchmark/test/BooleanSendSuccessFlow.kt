/*
 * Presents a Preferences flow as a Boolean flow; each collect wraps the downstream collector in a
 * fresh BooleanSendSuccessCollector.
 */
package com.module.benchmark.test

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class BooleanSendSuccessFlow(
    private val flow: Flow<Preferences>,
    private val key: String,
    private val defaultValue: Any
) : Flow<Boolean> {
    /**
     * Suspends until the upstream flow completes, and errors from the upstream flow come out here.
     */
    override suspend fun collect(collector: FlowCollector<Boolean>) {
        return flow.collect(
            BooleanSendSuccessCollector(
                collector = collector, key = key, defaultValue = defaultValue
            )
        )
    }
}
