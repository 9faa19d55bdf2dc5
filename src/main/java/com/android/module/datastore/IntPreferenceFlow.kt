/*
 * Exposes one int preference as a Flow<Int>: every Preferences snapshot from the upstream flow is
 * mapped through IntPreferenceCollector and re-emitted.
 */
package com.android.module.datastore

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class IntPreferenceFlow(
    private val flow: Flow<Preferences>,
    private val key: String,
    private val defaultValue: Any
) :
    Flow<Int> {
    /**
     * Each collect call starts its own collection of the upstream flow, with the collector wrapped
     * so every snapshot is mapped.
     */
    override suspend fun collect(collector: FlowCollector<Int>) {
        flow.collect(
            IntPreferenceCollector(
                collector = collector,
                key = key,
                defaultValue = defaultValue
            )
        )
    }
}
