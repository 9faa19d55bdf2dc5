/*
 * Exposes one int preference as a flow, mapping each upstream Preferences snapshot through
 * SetTestSendSuccessIntCollector.
 */
package com.module.benchmark.test

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class SetTestSendSuccessIntFlow(private val flow: Flow<*>, private val key: String, private val defaultValue: Any?) : Flow<Int?> {
    override suspend fun collect(collector: FlowCollector<Int?>) {
        // Nothing upstream is read until a downstream collector arrives.
        flow.collect(SetTestSendSuccessIntCollector(collector, key, defaultValue))
    }
}
