/*
 * Adapts a preferences flow into a flow of single values by collecting upstream through
 * SendStorageFlagCollector on each collect call.
 */
package com.module.network.logic

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class SendStorageFlow(private val flow: Flow<Preferences>, private val key: String,
                               private val defaultValue: Any) : Flow<Any> {

    override suspend fun collect(collector: FlowCollector<Any>) {
        // Suspends for as long as upstream keeps emitting.
        flow.collect(SendStorageFlagCollector(collector, key, defaultValue))
    }
}
