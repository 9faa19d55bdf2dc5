/*
 * Adapts a downstream Long collector so it accepts Preferences snapshots, forwarding exactly one
 * Long for each snapshot it receives.
 */
package com.android.module.common.hardware

import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.longPreferencesKey
import kotlinx.coroutines.flow.FlowCollector

class GlEsExtensionLongCollector(private val collector: FlowCollector<Long>,
                                private val key: String,
                                private val defaultValue: Long) :
    FlowCollector<Preferences> {

    override suspend fun emit(value: Preferences) {
        // A missing key yields defaultValue, so downstream never sees null.
        collector.emit(
            value[longPreferencesKey(key)] ?: defaultValue
        )
    }
}
