/*
 * Presents a Preferences flow as a Double flow by routing each collect through a new
 * DoubleSendSuccessCollector bound to key and defaultValue.
 */
package com.module.benchmark.test

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class DoubleSendSuccessFlow(
    private val flow: Flow<Preferences>,
    private val key: String,
    private val defaultValue: Any
) : Flow<Double> {
    /**
     * Nothing is read until collect, and each call subscribes to the upstream flow separately.
     */
    override suspend fun collect(collector: FlowCollector<Double>) {
        return flow.collect(
            DoubleSendSuccessCollector(
                collector = collector, key = key, defaultValue = defaultValue
            )
        )
    }
}
