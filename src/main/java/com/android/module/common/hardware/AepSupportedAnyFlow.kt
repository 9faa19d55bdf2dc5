/*
 * Adapts a Preferences flow into a flow of single values: each collect wraps the downstream
 * collector in an AepSupportedAnyCollector, so every upstream snapshot emits one looked-up value.
 */
package com.android.module.common.hardware

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class AepSupportedAnyFlow(
    private val flow: Flow<Preferences>,
    private val key: String,
    private val defaultValue: Any?
) : Flow<Any?> {

    override suspend fun collect(collector: FlowCollector<Any?>) {
        flow.collect(
            AepSupportedAnyCollector<Preferences>(
                collector, key, defaultValue
            )
        )
    }

}
