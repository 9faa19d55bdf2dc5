/*
 * Exposes one boolean preference as a Flow<Boolean>; collecting it collects the source flow
 * through a MaxTempBooleanCollector built around the caller's collector.
 */
package com.module.benchmark.test

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class MaxTempBooleanFlow(
    private val flow: Flow<Preferences>,
    private val key: String,
    private val default: Boolean
) : Flow<Boolean> {
    public override suspend fun collect(collector: FlowCollector<Boolean>) {
        flow.collect(MaxTempBooleanCollector(collector, key, default))
    }
}
