/*
 * Exposes a Preferences flow as a Boolean flow: each collect subscribes upstream once and routes
 * every snapshot through a new BooleanPreferenceCollector.
 */
package com.module.benchmark.test

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class BooleanPreferenceFlow(
    private val flow: Flow<Preferences>,
    private val key: String,
    private val defaultValue: Any
) : Flow<Boolean> {

    override suspend fun collect(collector: FlowCollector<Boolean>) {
        flow.collect(BooleanPreferenceCollector(collector, key, defaultValue))
    }
}
