/*
 * Exposes one boolean setting as a flow. Each time it is collected, it collects the upstream
 * preference snapshots through a new BooleanFlowCollector.
 */
package com.android.module.common.hardware

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class BooleanFlow(
    private val upstream: Flow<Preferences>,
    private val key: String,
    private val defaultValue: Boolean
) : Flow<Boolean> {
    override suspend fun collect(collector: FlowCollector<Boolean>) {
        // This wrapper lives only for this collection, so separate collectors share no state.
        upstream.collect(BooleanFlowCollector(collector, key, defaultValue))
    }
}
