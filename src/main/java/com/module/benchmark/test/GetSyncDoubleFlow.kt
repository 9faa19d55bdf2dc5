package com.module.benchmark.test

import androidx.datastore.preferences.core.Preferences

import kotlinx.coroutines.flow.Flow

/**
 * Each collect call collects the source again and passes every Preferences snapshot to
 * DoublePreferenceCollector.
 */
class GetSyncDoubleFlow(private val flow: Flow<Preferences>, private val key: String, private val defaultValue: Any) : Flow<Double> {
    override suspend fun collect(collector: kotlinx.coroutines.flow.FlowCollector<Double>) {
        flow.collect(DoublePreferenceCollector(collector, key, defaultValue))
    }
}
