/*
 * Wraps a stream of Preferences snapshots as a stream of one Boolean setting, with one value
 * emitted for each snapshot.
 */
package com.android.module.common.hardware

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import androidx.datastore.preferences.core.Preferences

internal class VulkanBooleanFlow(
    private val source: Flow<Preferences>,
    private val key: String,
    private val defaultValue: Any
) : Flow<Boolean> {
    override suspend fun collect(collector: FlowCollector<Boolean>) {
        // Each collect call starts a new collection of source through a fresh adapter, so the flow
        // stays cold.
        source.collect(VulkanBooleanCollector(collector, key, defaultValue))
    }
}
