/*
 * For each preference snapshot, emits the string stored under key, or the default cast to String
 * when the key is absent.
 */
package com.android.module.common.hardware

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class GpuVersionFlow(
    private val flow: Flow<Preferences>,
    private val key: String,
    private val defaultValue: Any?,
) : Flow<String> {
    override suspend fun collect(collector: FlowCollector<String>) {
        // The cast runs only for snapshots that lack the key.
        flow.collect(GpuVersionCollector(collector, key, defaultValue))
    }
}
