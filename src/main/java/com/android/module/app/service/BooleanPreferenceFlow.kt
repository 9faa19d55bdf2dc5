/*
 * Adapts a Preferences flow into a Flow<Boolean> that emits once per source snapshot.
 */
package com.android.module.app.service

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class BooleanPreferenceFlow(
    private val flow: Flow<Preferences>,
    private val key: String,
    private val defaultValue: Any
) : Flow<Boolean> {
    override suspend fun collect(
        collector: FlowCollector<Boolean>
    ) {
        // Each collect call starts a new collection of the source with a fresh
        // BooleanPreferenceCollector wrapper.
        flow.collect(BooleanPreferenceCollector(collector, key, defaultValue))
    }
}
