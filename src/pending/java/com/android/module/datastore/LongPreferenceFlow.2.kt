/*
 * Exposes one long preference as a Flow<Long>: every Preferences snapshot from the upstream flow
 * is mapped through LongPreferenceCollector and re-emitted.
 */
package com.android.module.datastore

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class LongPreferenceFlow(
    private val flow: Flow<Preferences>,
    private val key: String,
    private val defaultValue: Any
) :
    Flow<Long> {
    /**
     * Each collect call starts its own collection of the upstream flow, with the collector wrapped
     * so every snapshot is mapped.
     */
    override suspend fun collect(collector: FlowCollector<Long>) {
        flow.collect(
            LongPreferenceCollector(
                collector = collector,
                key = key,
                defaultValue = defaultValue
            )
        )
    }
}
