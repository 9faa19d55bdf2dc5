/*
 * Exposes a Flow<Int> over a Preferences flow; each collect call collects source through a new
 * IntPreferenceCollector, so exceptions from source reach the caller.
 */
package com.android.module.app.service

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class IntPreferenceFlow(
    private val source: Flow<Preferences>,
    private val key: String,
    private val defaultValue: Any
) : Flow<Int> {
    override suspend fun collect(collector: FlowCollector<Int>) {
        source.collect(IntPreferenceCollector(collector, key, defaultValue))
    }
}
