/*
 * Exposes a preferences flow as a Float flow: each collect subscribes to the source anew through a
 * fresh FloatPreferenceCollector, with one emission per snapshot.
 */
package com.android.module.datastore

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class FloatPreferenceFlow(
    private val source: Flow<Preferences>,
    private val key: String,
    private val defaultValue: Any,
) : Flow<Float> {
    override suspend fun collect(collector: FlowCollector<Float>) {
        source.collect(FloatPreferenceCollector(collector, key, defaultValue))
    }
}
