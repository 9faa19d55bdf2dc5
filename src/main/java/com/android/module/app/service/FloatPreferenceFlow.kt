/*
 * Exposes a Preferences flow as a Flow<Float>, handing every source snapshot to a
 * FloatPreferenceCollector built with this flow's key and default.
 */
package com.android.module.app.service

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class FloatPreferenceFlow(
    private val flow: Flow<Preferences>,
    private val key: String,
    private val defaultValue: Any
) : Flow<Float> {
    override suspend fun collect(
        collector: FlowCollector<Float>
    ) {
        flow.collect(FloatPreferenceCollector(collector, key, defaultValue))
    }
}
