/*
 * Adapts a downstream String collector so it accepts Preferences snapshots, forwarding exactly one
 * String for each snapshot it receives.
 */
package com.android.module.common.hardware

import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.stringPreferencesKey
import kotlinx.coroutines.flow.FlowCollector

class GlEsExtensionStringCollector(private val collector: FlowCollector<String>,
                                   private val key: String,
                                   private val defaultValue: String) :
    FlowCollector<Preferences> {

    override suspend fun emit(value: Preferences) {
        // A missing key yields defaultValue, so downstream never sees null.
        collector.emit(
            value[stringPreferencesKey(key)] ?: defaultValue
        )
    }
}
