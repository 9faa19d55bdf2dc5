/*
 * Wraps a stream of Preferences snapshots as an untyped stream of one string setting, since the
 * default may be null or of another type.
 */
package com.android.module.common.hardware

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import androidx.datastore.preferences.core.Preferences

internal class VulkanStringFlow(
    private val source: Flow<Preferences>,
    private val key: String,
    private val defaultValue: Any?
) : Flow<Any?> {
    override suspend fun collect(collector: FlowCollector<Any?>) {
        // Each collect call creates its own adapter and collects source again.
        source.collect(VulkanStringCollector(collector, key, defaultValue))
    }
}
