/*
 * Presents an upstream flow as a Flow of Int by routing each upstream value through an
 * IntPreferenceCollector given the key and default.
 */
package com.android.module.common.hardware

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class IntPreferenceFlow<T>(
    private val flow: Flow<T>,
    private val key: String,
    private val defaultValue: Any
) : Flow<Int> {

    /**
     * This call suspends until the upstream flow completes or the collecting coroutine is
     * cancelled.
     */
    override suspend fun collect(flowCollector: FlowCollector<Int>) {
        flow.collect(
            IntPreferenceCollector(
                flowCollector, key, defaultValue
            )
        )
    }
}
