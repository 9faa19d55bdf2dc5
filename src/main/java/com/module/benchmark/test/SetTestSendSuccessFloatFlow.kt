/*
 * Exposes one float preference as a flow by adapting each upstream Preferences snapshot.
 */
package com.module.benchmark.test

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class SetTestSendSuccessFloatFlow(private val flow: Flow<*>, private val key: String, private val defaultValue: Any?) : Flow<Float?> {
    override suspend fun collect(collector: FlowCollector<Float?>) {
        // Each collect call re-collects upstream with a fresh adapting collector.
        flow.collect(SetTestSendSuccessFloatCollector(collector, key, defaultValue))
    }
}
