/*
 * Exposes a Flow of Double by collecting upstream Preferences through DoublePreferenceCollector,
 * so each snapshot yields one Double.
 */
package com.android.module.common.hardware

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/** A [Flow] of [Double] read from the [Preferences] emitted by [upstream]. */
class DoublePreferenceFlow(
    private val upstream: Flow<Preferences>,
    private val key: String,
    private val defaultValue: Any,
) : Flow<Double> {
    override suspend fun collect(collector: FlowCollector<Double>) {
        // An absent key emits defaultValue converted from Number, so Int 3 gives 3.0.
        upstream.collect(
            DoublePreferenceCollector(
                collector,
                key,
                defaultValue,
            )
        )
    }
}
