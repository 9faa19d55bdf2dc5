/*
 * Exposes one boolean preference as a Flow<Boolean>, leaving all mapping to BooleanFlowCollector.
 */
package com.module.benchmark.test

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class BooleanFlow constructor(
    private val flow: Flow<Preferences>,
    private val key: String,
    private val defaultValue: Any
) : Flow<Boolean> {
    override suspend fun collect(collector: FlowCollector<Boolean>) {
        // Each collect subscribes to the source flow anew; nothing is cached.
        flow.collect(BooleanFlowCollector(collector, key, defaultValue))
    }
}
