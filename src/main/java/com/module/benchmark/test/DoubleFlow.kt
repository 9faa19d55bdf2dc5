package com.module.benchmark.test

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Each collect subscribes to the preferences flow anew and hands its snapshots to a
 * DoublePreferenceCollector.
 */
class DoubleFlow constructor(
    private val flow: Flow<Preferences>,
    private val key: String,
    private val defaultValue: Any
) : Flow<Double> {
    override suspend fun collect(collector: FlowCollector<Double>) {
        flow.collect(DoublePreferenceCollector(collector, key, defaultValue))
    }
}
