/*
 * Exposes a Flow of Long by collecting upstream Preferences through LongPreferenceCollector, one
 * Long per snapshot.
 */
package com.android.module.common.hardware

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/** A [Flow] of [Long] read from the [Preferences] emitted by [upstream]. */
class LongPreferenceFlow(
    private val upstream: Flow<Preferences>,
    private val key: String,
    private val defaultValue: Any,
) : Flow<Long> {
    override suspend fun collect(collector: FlowCollector<Long>) {
        // An absent key emits defaultValue converted from Number, so Int 7 gives 7L, and a
        // non-Number default throws.
        upstream.collect(
            LongPreferenceCollector(
                collector,
                key,
                defaultValue,
            )
        )
    }
}
