/*
 * Turns a Flow<Preferences> into a Flow<Int> by handing each upstream snapshot, with key and
 * defaultValue, to GpuVersionIntCollector.
 */
package com.android.module.common.hardware

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

public class GpuVersionIntFlow(
    public val flow: Flow<Preferences>,
    public val key: String,
    public val defaultValue: Any?
) : Flow<Int> {

    override suspend fun collect(collector: FlowCollector<Int>) {
        // This call suspends until the upstream flow completes or is cancelled.
        flow.collect(GpuVersionIntCollector(collector, key, defaultValue))
    }
}
