package com.module.network.logic

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Maps each [Preferences] of [flow] to the float stored under [key], or [defaultValue] when unset.
 */
class FloatPreferenceFlow constructor(
    private val flow: Flow<Preferences>,
    private val key: String,
    private val defaultValue: Any,
) : Flow<Float> {
    /**
     * Each collection subscribes to flow afresh with a new collector, so separate collectors never
     * share state.
     */
    override suspend fun collect(collector: FlowCollector<Float>) {
        flow.collect(FloatPreferenceCollector(collector, key, defaultValue))
    }
}
