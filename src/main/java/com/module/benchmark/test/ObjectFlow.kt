/*
 * Exposes one preference as a Flow<Any?>, read as a string through ObjectFlowCollector.
 */
package com.module.benchmark.test

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class ObjectFlow constructor(
    private val flow: Flow<Preferences>,
    private val key: String,
    private val defaultValue: Any?
) : Flow<Any?> {
    override suspend fun collect(collector: FlowCollector<Any?>) {
        // Every collect resubscribes to the source flow.
        flow.collect(ObjectFlowCollector(collector, key, defaultValue))
    }
}
