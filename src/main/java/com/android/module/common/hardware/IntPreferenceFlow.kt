/*
 * Exposes one Int preference as a flow: each collect call collects the upstream Preferences flow
 * anew through an IntPreferenceCollector, so every snapshot yields one Int.
 */
package com.android.module.common.hardware

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class IntPreferenceFlow(
    private val flow: Flow<Preferences>,
    private val key: String,
    private val default: Any?
) : Flow<Int?> {
    override suspend fun collect(collector: FlowCollector<Int?>) {
        flow.collect(
            IntPreferenceCollector(
                collector,
                key,
                default
            )
        )
    }
}
