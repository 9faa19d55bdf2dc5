/*
 * Wraps a Preferences flow as a Flow<Long>, and every collect call starts its own upstream
 * collection, passing the downstream collector, key and defaultValue to LongPreferenceCollector.
 */
package com.android.module.common.hardware

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class MaxFrequencyLongFlow(
    private val flow: Flow<Preferences>,
    private val key: String,
    private val defaultValue: Number
)
    : Flow<Long> {
    override suspend fun collect(collector: FlowCollector<Long>) {
        flow.collect(LongPreferenceCollector(collector, key, defaultValue))
    }
}
