/*
 * Each collect re-collects the upstream preferences flow and passes every snapshot through
 * PreferenceStringCollector, emitting one String per snapshot with the same key and default.
 */
package com.module.benchmark.test

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class PreferenceStringFlow(
    private val flow: Flow<Preferences>,
    private val key: String,
    private val defaultValue: Any,
) : Flow<String> {
    override suspend fun collect(
        collector: FlowCollector<String>,
    ) {
        flow.collect(
            PreferenceStringCollector(collector, key, defaultValue),
        )
    }
}
