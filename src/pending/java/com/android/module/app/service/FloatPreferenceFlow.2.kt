/*
 * Exposes a Flow<Float> over a Preferences flow, mapping every snapshot from source to the Float
 * under key through a FloatPreferenceCollector, which supplies the default when the key is
 * missing.
 */
package com.android.module.app.service

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class FloatPreferenceFlow(
    private val source: Flow<Preferences>,
    private val key: String,
    private val defaultValue: Any
) : Flow<Float> {
    override suspend fun collect(collector: FlowCollector<Float>) {
        source.collect(FloatPreferenceCollector(collector, key, defaultValue))
    }
}
