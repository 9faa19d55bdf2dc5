package com.module.network.logic

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Maps each [Preferences] of [flow] to the double stored under [key], or [defaultValue] when unset.
 */
class DoublePreferenceFlow constructor(
    private val flow: Flow<Preferences>,
    private val key: String,
    private val defaultValue: Any,
) : Flow<Double> {

    /**
     * Each collection subscribes to flow afresh with a new collector, so separate collectors never
     * share state.
     */
    override suspend fun collect(collector: FlowCollector<Double>) {
        flow.collect(DoublePreferenceCollector(collector, key, defaultValue))
    }
}
