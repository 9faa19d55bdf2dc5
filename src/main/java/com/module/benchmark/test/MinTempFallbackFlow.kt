package com.module.benchmark.test

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Each collect re-collects the upstream preferences flow and routes every emission through
 * ObjectPreferenceCollector with the same key and default.
 */
class MinTempFallbackFlow(
    private val flow: Flow<Preferences>,
    private val key: String,
    private val defaultValue: Any,
) : Flow<Any?> {
    override suspend fun collect(
        collector: FlowCollector<Any?>,
    ) {
        flow.collect(
            ObjectPreferenceCollector<Any?>(collector, key, defaultValue),
        )
    }
}
