/*
 * Exposes a Flow of Int over upstream Preferences, passing each snapshot to
 * IntPreferenceCollector.
 */
package com.android.module.common.hardware

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/** A [Flow] of [Int] read from the [Preferences] emitted by [upstream]. */
class IntPreferenceFlow(
    private val upstream: Flow<Preferences>,
    private val key: String,
    private val defaultValue: Any,
) : Flow<Int> {
    override suspend fun collect(collector: FlowCollector<Int>) {
        // Each collect call subscribes to upstream again and builds a new collector around the
        // given downstream, key and defaultValue.
        upstream.collect(
            IntPreferenceCollector(
                collector,
                key,
                defaultValue,
            )
        )
    }
}
