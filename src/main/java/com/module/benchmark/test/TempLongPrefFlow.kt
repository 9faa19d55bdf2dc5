/*
 * Presents a Preferences flow as a Long flow by collecting source once per collect call and
 * handing each snapshot, with key and default, to TempLongPrefCollector.
 */
package com.module.benchmark.test

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class TempLongPrefFlow(
    private val source: Flow<Preferences>,
    private val key: String,
    private val defaultValue: Any?
) : Flow<Long> {
    override suspend fun collect(collector: FlowCollector<Long>) {
        source.collect(TempLongPrefCollector(collector, key, defaultValue))
    }
}
