/*
 * Turns a Flow<Preferences> into a Flow<Long> holding the value under key, with one emission per
 * upstream snapshot.
 */
package com.android.module.common.hardware

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

public class GpuVersionLongFlow(
    public val flow: Flow<Preferences>,
    public val key: String,
    public val defaultValue: Any?
) : Flow<Long> {

    override suspend fun collect(collector: FlowCollector<Long>) {
        // Nothing here catches anything, so upstream errors and cancellation pass straight through
        // this call.
        flow.collect(GpuVersionLongCollector(collector, key, defaultValue))
    }
}
