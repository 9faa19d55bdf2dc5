/*
 * Exposes a Preferences flow as a Flow<Boolean>, and each collect call starts its own upstream
 * collection through MaxFrequencyBooleanEmitter.
 */
package com.android.module.common.hardware

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class MaxFrequencyBooleanFlow(
    private val flow: Flow<Preferences>,
    private val key: String,
    private val defaultValue: Boolean
)
    : Flow<Boolean> {
    override suspend fun collect(collector: FlowCollector<Boolean>) {
        // This suspends until the upstream flow completes or the collecting coroutine is
        // cancelled.
        flow.collect(MaxFrequencyBooleanEmitter(collector, key, defaultValue))
    }
}
