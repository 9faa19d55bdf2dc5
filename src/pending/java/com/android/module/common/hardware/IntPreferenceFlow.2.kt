/*
 * Exposes one Int key of a Preferences flow as a Flow<Int>.
 */
package com.android.module.common.hardware

import androidx.datastore.preferences.core.Preferences

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class IntPreferenceFlow(private val flow: Flow<Preferences>, private val key: String, private val defaultValue: Any?): Flow<Int> {
    override suspend fun collect(collector: FlowCollector<Int>) {
        // Each collect call collects the source again, forwarding every snapshot with the default
        // applied to each one separately.
        flow.collect(IntPreferenceCollector(collector, key, defaultValue))
    }
}
