/*
 * Exposes one string preference as a flow, passing each upstream snapshot through
 * SetTestSendSuccessStringCollector.
 */
package com.module.benchmark.test

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class SetTestSendSuccessStringFlow(private val flow: Flow<*>, private val key: String, private val defaultValue: Any?) : Flow<String?> {
    override suspend fun collect(collector: FlowCollector<String?>) {
        // Downstream sees only what the adapter emits, with one upstream collection per call.
        flow.collect(SetTestSendSuccessStringCollector(collector, key, defaultValue))
    }
}
