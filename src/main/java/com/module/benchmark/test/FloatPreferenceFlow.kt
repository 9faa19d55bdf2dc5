/*
 * Exposes a Preferences flow as a Float flow: each collect subscribes upstream once and routes
 * every snapshot through a new FloatPreferenceCollector.
 */
package com.module.benchmark.test

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class FloatPreferenceFlow(
    private val flow: Flow<Preferences>,
    private val key: String,
    private val defaultValue: Any
) : Flow<Float> {

    override suspend fun collect(collector: FlowCollector<Float>) {
        flow.collect(FloatPreferenceCollector(collector, key, defaultValue))
    }
}
