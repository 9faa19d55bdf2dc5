package com.module.network.logic

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Each collect builds a new IntPreferenceCollector, so separate collectors share no state.
 */
class IntSyncFlow(
    private val flow: Flow<Preferences>,
    private val key: String,
    private val defaultValue: Any
): Flow<Int> {
    override suspend fun collect(collector: FlowCollector<Int>) {
        flow.collect(IntPreferenceCollector(collector, key, defaultValue))
    }
}
