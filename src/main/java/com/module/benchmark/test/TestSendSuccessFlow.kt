/*
 * Exposes a Preferences flow as a flow of the string under key, or defaultValue when absent.
 */
package com.module.benchmark.test

import androidx.datastore.preferences.core.Preferences

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class TestSendSuccessFlow(
    private val flow: Flow<Preferences>,
    private val key: String,
    private val defaultValue: Any
) : Flow<Any> {

    override suspend fun collect(collector: FlowCollector<Any>) {
        // Every collection re-collects the upstream flow.
        flow.collect(TestSendSuccessCollector(collector, key, defaultValue))
    }
}
