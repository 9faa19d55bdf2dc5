/*
 * Presents an upstream flow as a Flow of Float by routing each upstream value through a
 * FloatPreferenceCollector built with the key and default.
 */
package com.android.module.common.hardware

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class FloatPreferenceFlow<T>(
    private val flow: Flow<T>,
    private val key: String,
    private val defaultValue: Any
) : Flow<Float> {

    /**
     * A new collector is made on each collect, so every subscriber starts its own upstream
     * collection.
     */
    override suspend fun collect(flowCollector: FlowCollector<Float>) {
        flow.collect(
            FloatPreferenceCollector(
                flowCollector, key, defaultValue
            )
        )
    }
}
