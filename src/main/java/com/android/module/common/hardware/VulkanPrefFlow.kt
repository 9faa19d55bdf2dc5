/*
 * Exposes one named String preference from a DataStore Preferences stream as a Flow<String>.
 */
package com.android.module.common.hardware

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class VulkanPrefFlow(
    private val flow: Flow<Preferences>,
    private val key: String,
    private val defaultValue: Any
): Flow<String> {
    override suspend fun collect(collector: FlowCollector<String>) {
        // Each snapshot from upstream becomes one String emitted downstream.
        flow.collect(VulkanPrefCollector<Preferences>(collector, key, defaultValue))
    }
}
