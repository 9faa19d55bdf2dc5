/*
 * Turns a Flow<Preferences> into a Flow<Float> holding the value under key, with one emission per
 * upstream snapshot.
 */
package com.android.module.common.hardware

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

public class GpuVersionFloatFlow(
    public val flow: Flow<Preferences>,
    public val key: String,
    public val defaultValue: Any?
) : Flow<Float> {

    override suspend fun collect(collector: FlowCollector<Float>) {
        // Nothing is read until collect runs, and each call builds its own collector.
        flow.collect(GpuVersionFloatCollector(collector, key, defaultValue))
    }
}
