/*
 * Adapts a Preferences flow into a flow of single values: each collection wraps the downstream
 * collector in MaxTempAnyCollector and collects the source.
 */
package com.module.benchmark.test

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class MaxTempAnyFlow(
    private val flow: Flow<Preferences>,
    private val key: String,
    private val default: Any
) : Flow<Any> {
    public override suspend fun collect(collector: FlowCollector<Any>) {
        flow.collect(MaxTempAnyCollector(collector, key, default))
    }
}
