/*
 * Maps a stream of Preferences snapshots to doubles for one key by handing upstream a
 * DoublePreferenceCollector that wraps the caller's collector.
 */
package com.android.module.common.hardware

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import androidx.datastore.preferences.core.Preferences

internal class DoublePreferenceFlow(
    private val upstream: Flow<Preferences>,
    private val key: String,
    private val defaultValue: Number,
) : Flow<Double> {

    override suspend fun collect(collector: FlowCollector<Double>) {
        // There is one double per snapshot, and each collect call collects upstream again from the
        // start.
        upstream.collect(
            DoublePreferenceCollector(
                downstream = collector,
                key = key,
                defaultValue = defaultValue
            )
        )
    }
}
