/*
 * Wraps an upstream flow so that each collection passes its emissions through a
 * BasePreferenceGetSyncFlow1Collector built from the downstream collector, keyName and
 * defaultValue.
 */
package com.android.module.datastore

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class BasePreferenceGetSyncFlow1(
    private val flow: Flow<Any?>,
    private val keyName: String,
    private val defaultValue: Any?,
) : Flow<Any?> {
    /**
     * A new collector is made for every collect call.
     */
    override suspend fun collect(collector: FlowCollector<Any?>) {
        flow.collect(
            BasePreferenceGetSyncFlow1Collector(
                collector = collector,
                keyName = keyName,
                defaultValue = defaultValue
            )
        )
    }
}
