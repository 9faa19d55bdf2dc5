/*
 * Adapts a Preferences flow into a Flow<Boolean> by handing each collection to a
 * TempBooleanPrefCollector built from the downstream collector, key and default.
 */
package com.module.benchmark.test

import androidx.datastore.preferences.core.Preferences

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class BooleanFactorJsonFlow(
    private val flow: Flow<Preferences>,
    private val key: String,
    private val defaultValue: Any?
) : Flow<Boolean> {
    override suspend fun collect(collector: FlowCollector<Boolean>) {
        flow.collect(TempBooleanPrefCollector(collector, key, defaultValue))
    }
}
