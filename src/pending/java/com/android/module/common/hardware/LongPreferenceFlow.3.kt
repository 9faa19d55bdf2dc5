/*
 * Maps a stream of Preferences snapshots to longs for one key by wrapping the caller's collector
 * in a LongPreferenceCollector before collecting upstream.
 */
package com.android.module.common.hardware

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import androidx.datastore.preferences.core.Preferences

internal class LongPreferenceFlow(
    private val upstream: Flow<Preferences>,
    private val key: String,
    private val defaultValue: Number,
) : Flow<Long> {

    override suspend fun collect(collector: FlowCollector<Long>) {
        // Each snapshot yields one long, and each collect call collects upstream again.
        upstream.collect(
            LongPreferenceCollector(
                downstream = collector,
                key = key,
                defaultValue = defaultValue
            )
        )
    }
}
