/*
 * Wraps a Preferences flow so that each collection passes its snapshots through a
 * FallbackPrefCollector, giving one value per snapshot.
 */
package com.android.module.common.hardware

import androidx.datastore.preferences.core.Preferences

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class FallbackPrefFlow(private val flow: Flow<Preferences>, private val key: String, private val defaultValue: Any) :
    Flow<Any> {
    override suspend fun collect(collector: FlowCollector<Any>) {
        // A new adapter is built for each collect call, so separate collections share no state.
        val fallbackPrefCollector = FallbackPrefCollector(collector, key, defaultValue)
        flow.collect(fallbackPrefCollector)
    }
}
