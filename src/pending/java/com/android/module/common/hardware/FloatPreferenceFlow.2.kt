/*
 * Exposes a Flow of Float by collecting upstream Preferences through FloatPreferenceCollector, one
 * Float per snapshot.
 */
package com.android.module.common.hardware

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/** A [Flow] of [Float] read from the [Preferences] emitted by [upstream]. */
class FloatPreferenceFlow(
    private val upstream: Flow<Preferences>,
    private val key: String,
    private val defaultValue: Any,
) : Flow<Float> {
    override suspend fun collect(collector: FlowCollector<Float>) {
        // An absent key emits defaultValue converted from Number, so Double 2.5 gives 2.5f, and
        // each collect subscribes to upstream anew.
        upstream.collect(
            FloatPreferenceCollector(
                collector,
                key,
                defaultValue,
            )
        )
    }
}
