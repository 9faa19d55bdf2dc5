/*
 * Exposes one String preference as a flow: each collect call collects the upstream Preferences
 * flow anew through a StringPreferenceCollector, so every snapshot yields one value.
 */
package com.android.module.common.hardware

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class StringPreferenceFlow(
    private val flow: Flow<Preferences>,
    private val key: String,
    private val default: Any?
) : Flow<String?> {
    override suspend fun collect(collector: FlowCollector<String?>) {
        flow.collect(
            StringPreferenceCollector(
                collector,
                key,
                default
            )
        )
    }
}
