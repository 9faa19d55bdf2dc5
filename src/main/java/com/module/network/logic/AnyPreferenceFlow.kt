/*
 * Exposes one preference key as a Flow<Any>. Each collect subscribes to source and emits, for
 * every snapshot, that key's string value or defaultValue.
 */
package com.module.network.logic

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class AnyPreferenceFlow(
    private val source: Flow<Preferences>,
    private val key: String,
    private val defaultValue: Any,
) : Flow<Any> {
    override suspend fun collect(collector: FlowCollector<Any>) {
        // Each collect call starts its own collection of source.
        source.collect(AnyPreferenceValueCollector(collector, key, defaultValue))
    }
}
