/*
 * Wraps an upstream flow so that each collection yields, for each snapshot, the Int under keyName
 * or defaultValue.
 */
package com.android.module.datastore

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class BasePreferenceGetSyncIntFlow(
    private val flow: Flow<Any?>,
    private val keyName: String,
    private val defaultValue: Any?,
) : Flow<Any?> {
    /**
     * Each collect call builds a fresh collector and collects the upstream again.
     */
    override suspend fun collect(collector: FlowCollector<Any?>) {
        flow.collect(
            BasePreferenceGetSyncIntCollector(
                collector = collector,
                keyName = keyName,
                defaultValue = defaultValue
            )
        )
    }
}
