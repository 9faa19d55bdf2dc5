/*
 * Exposes a preferences flow as a Flow<String>. Each collect call subscribes upstream, and
 * MinFrequencyStringCollector converts every snapshot it receives.
 */
package com.android.module.common.hardware

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class MinFrequencyStringFlow(
    private val flow: Flow<Preferences>,
    private val key: String,
    private val defaultValue: Any,
) : Flow<String> {
    override suspend fun collect(collector: FlowCollector<String>) {
        flow.collect(MinFrequencyStringCollector(collector, key, defaultValue))
    }
}
