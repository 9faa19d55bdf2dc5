/*
 * Exposes one double preference as a Flow<Double>, collecting the source through a
 * MaxTempDoubleCollector so each snapshot yields a stored or default value.
 */
package com.module.benchmark.test

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class MaxTempDoubleFlow(
    private val flow: Flow<Preferences>,
    private val key: String,
    private val default: Number
) : Flow<Double> {
    public override suspend fun collect(collector: FlowCollector<Double>) {
        flow.collect(MaxTempDoubleCollector(collector, key, default))
    }
}
