/*
 * Maps a stream of Preferences snapshots to floats for one key, delegating the per-snapshot lookup
 * to a FloatPreferenceCollector around the caller's collector.
 */
package com.android.module.common.hardware

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import androidx.datastore.preferences.core.Preferences

internal class FloatPreferenceFlow(
    private val upstream: Flow<Preferences>,
    private val key: String,
    private val defaultValue: Number,
) : Flow<Float> {

    override suspend fun collect(collector: FlowCollector<Float>) {
        // Emits one float per upstream snapshot and re-collects upstream on every collect call.
        upstream.collect(
            FloatPreferenceCollector(
                downstream = collector,
                key = key,
                defaultValue = defaultValue
            )
        )
    }
}
