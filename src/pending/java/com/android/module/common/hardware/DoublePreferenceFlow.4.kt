/*
 * Presents an upstream flow as a Flow of Double by routing each upstream value through a
 * DoublePreferenceCollector built with the key and default.
 */
package com.android.module.common.hardware

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class DoublePreferenceFlow<T>(
    private val flow: Flow<T>,
    private val key: String,
    private val defaultValue: Any
) : Flow<Double> {

    /**
     * A new collector is made on each collect, so every subscriber starts its own upstream
     * collection.
     */
    override suspend fun collect(flowCollector: FlowCollector<Double>) {
        flow.collect(
            DoublePreferenceCollector(
                flowCollector, key, defaultValue
            )
        )
    }
}
