/*
 * Wraps an upstream flow so that each collection yields, for each snapshot, the Long under keyName
 * or defaultValue.
 */
package com.android.module.datastore

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class BasePreferenceGetSyncLongFlow(
    private val flow: Flow<Any?>,
    private val keyName: String,
    private val defaultValue: Any?,
) : Flow<Any?> {
    /**
     * Each collect call builds a fresh collector and collects the upstream again.
     */
    override suspend fun collect(collector: FlowCollector<Any?>) {
        flow.collect(
            BasePreferenceGetSyncLongCollector(
                collector = collector,
                keyName = keyName,
                defaultValue = defaultValue
            )
        )
    }
}
