/*
 * Exposes a preferences flow as a Flow<Int>. Every collect call subscribes upstream again, and
 * MinFrequencyIntCollector converts each snapshot.
 */
package com.android.module.common.hardware

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class MinFrequencyIntFlow(
    private val flow: Flow<Preferences>,
    private val key: String,
    private val defaultValue: Any,
) : Flow<Int> {
    override suspend fun collect(collector: FlowCollector<Int>) {
        flow.collect(MinFrequencyIntCollector(collector, key, defaultValue))
    }
}
