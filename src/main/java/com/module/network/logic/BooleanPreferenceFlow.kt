package com.module.network.logic

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Maps each [Preferences] of [flow] to the boolean stored under [key], or [defaultValue] when unset.
 */
class BooleanPreferenceFlow constructor(
    private val flow: Flow<Preferences>,
    private val key: String,
    private val defaultValue: Any,
) : Flow<Boolean> {

    /**
     * Each collection subscribes to flow afresh with a new collector, so separate collectors never
     * share state.
     */
    override suspend fun collect(collector: FlowCollector<Boolean>) {
        flow.collect(BooleanPreferenceCollector(collector, key, defaultValue))
    }
}
