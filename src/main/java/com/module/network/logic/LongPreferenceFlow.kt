package com.module.network.logic

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Maps each [Preferences] of [flow] to the long stored under [key], or [defaultValue] when unset.
 */
class LongPreferenceFlow constructor(
    private val flow: Flow<Preferences>,
    private val key: String,
    private val defaultValue: Any,
) : Flow<Long> {

    /**
     * Each collection subscribes to flow afresh with a new collector, so separate collectors never
     * share state.
     */
    override suspend fun collect(collector: FlowCollector<Long>) {
        flow.collect(LongPreferenceCollector(collector, key, defaultValue))
    }
}
