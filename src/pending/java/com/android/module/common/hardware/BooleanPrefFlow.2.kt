/*
 * Exposes a Preferences flow as a Boolean flow by collecting the source through a
 * BooleanPrefCollector, giving one Boolean per snapshot.
 */
package com.android.module.common.hardware

import androidx.datastore.preferences.core.Preferences

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class BooleanPrefFlow(private val flow: Flow<Preferences>, private val key: String, private val defaultValue: Boolean) :
    Flow<Boolean> {

    override suspend fun collect(collector: FlowCollector<Boolean>) {
        // The downstream collector is wrapped anew on each collect call, so every collection gets
        // its own adapter.
        val booleanPrefCollector = BooleanPrefCollector(collector, key, defaultValue)
        flow.collect(booleanPrefCollector)
    }
}
