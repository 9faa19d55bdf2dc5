/*
 * Wraps a preferences flow so that collecting it emits, for each snapshot, the string under one
 * key or the given default.
 */
package com.module.benchmark.test

import androidx.datastore.preferences.core.Preferences

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class StartTempAnyFlow(
    private val flow: Flow<Preferences>,
    private val key: String,
    private val defaultValue: Any
) : Flow<Any> {

    override suspend fun collect(collector: FlowCollector<Any>) {
        // Each call subscribes to the upstream flow anew.
        flow.collect(StartTempAnyCollector(collector, key, defaultValue))
    }
}
