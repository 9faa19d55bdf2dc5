/*
 * Turns a preferences flow into a String flow, each collect subscribing upstream anew through
 * SendStressTestFlagCollector with the same key and default.
 */
package com.module.network.logic

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class SendStressTestFlow(private val flow: Flow<Preferences>, private val key: String,
                           private val defaultValue: Any) : Flow<String> {

    override suspend fun collect(collector: FlowCollector<String>) {
        flow.collect(SendStressTestFlagCollector(collector, key, defaultValue))
    }
}
