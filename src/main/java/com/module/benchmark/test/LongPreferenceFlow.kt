/*
 * Exposes a Preferences flow as a Long flow: each collect subscribes upstream once and routes
 * every snapshot through a new LongPreferenceCollector.
 */
package com.module.benchmark.test

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class LongPreferenceFlow(
    private val flow: Flow<Preferences>,
    private val key: String,
    private val defaultValue: Any
) : Flow<Long> {

    override suspend fun collect(collector: FlowCollector<Long>) {
        flow.collect(LongPreferenceCollector(collector, key, defaultValue))
    }
}
