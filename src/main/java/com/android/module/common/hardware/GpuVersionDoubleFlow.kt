/*
 * Turns a Flow<Preferences> into a Flow<Double> holding the value under key, with one emission per
 * upstream snapshot.
 */
package com.android.module.common.hardware

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

public class GpuVersionDoubleFlow(
    public val flow: Flow<Preferences>,
    public val key: String,
    public val defaultValue: Any?
) : Flow<Double> {

    override suspend fun collect(collector: FlowCollector<Double>) {
        // defaultValue is checked only inside the collector, and only when the key is missing.
        flow.collect(GpuVersionDoubleCollector(collector, key, defaultValue))
    }
}
