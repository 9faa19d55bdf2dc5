/*
 * Presents an upstream flow as a Flow of Long by routing each upstream value through a
 * LongPreferenceCollector built with the key and default.
 */
package com.android.module.common.hardware

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class LongPreferenceFlow<T>(
    private val flow: Flow<T>,
    private val key: String,
    private val defaultValue: Any
) : Flow<Long> {

    /**
     * A new collector is made on each collect, so every subscriber starts its own upstream
     * collection.
     */
    override suspend fun collect(flowCollector: FlowCollector<Long>) {
        flow.collect(
            LongPreferenceCollector(
                flowCollector, key, defaultValue
            )
        )
    }
}
