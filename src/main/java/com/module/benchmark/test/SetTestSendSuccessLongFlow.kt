/*
 * Exposes one long preference as a flow, passing each upstream Preferences snapshot through
 * SetTestSendSuccessLongCollector.
 */
package com.module.benchmark.test

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class SetTestSendSuccessLongFlow(private val flow: Flow<*>, private val key: String, private val defaultValue: Any?) : Flow<Long?> {
    override suspend fun collect(collector: FlowCollector<Long?>) {
        flow.collect(SetTestSendSuccessLongCollector(collector, key, defaultValue))
    }
}
