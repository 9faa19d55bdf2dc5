/*
 * Turns a Flow<Preferences> into a Flow<Boolean> holding the value under key, and reads it again
 * on every upstream emission.
 */
package com.android.module.common.hardware

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

public class GpuVersionBooleanFlow(
    public val flow: Flow<Preferences>,
    public val key: String,
    public val defaultValue: Any?
) : Flow<Boolean> {

    override suspend fun collect(collector: FlowCollector<Boolean>) {
        // Each collect call wraps the downstream collector in a new adapter, so separate
        // collections share no state.
        flow.collect(GpuVersionBooleanCollector(collector, key, defaultValue))
    }
}
