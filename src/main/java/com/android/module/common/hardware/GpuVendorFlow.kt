/*
 * Maps each preference snapshot to the string stored under key, or to the default when the key is
 * absent.
 */
package com.android.module.common.hardware

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class GpuVendorFlow(
    private val flow: Flow<Preferences>,
    private val key: String,
    private val defaultValue: Any?,
) : Flow<Any?> {
    override suspend fun collect(collector: FlowCollector<Any?>) {
        // Each collect call collects the source again.
        flow.collect(GpuVendorCollector(collector, key, defaultValue))
    }
}
