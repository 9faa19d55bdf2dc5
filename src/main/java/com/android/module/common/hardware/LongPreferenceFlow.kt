/*
 * Exposes one Long preference as a flow: each collect call collects the upstream Preferences flow
 * anew through a LongPreferenceCollector, so every snapshot yields one Long.
 */
package com.android.module.common.hardware

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class LongPreferenceFlow(
    private val flow: Flow<Preferences>,
    private val key: String,
    private val default: Any?
) : Flow<Long?> {
    override suspend fun collect(collector: FlowCollector<Long?>) {
        flow.collect(
            LongPreferenceCollector(
                collector,
                key,
                default
            )
        )
    }
}
