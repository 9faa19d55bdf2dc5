/*
 * Adapts a downstream Float collector so it accepts Preferences snapshots, forwarding exactly one
 * Float for each snapshot it receives.
 */
package com.android.module.common.hardware

import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.floatPreferencesKey
import kotlinx.coroutines.flow.FlowCollector

class GlEsExtensionFloatCollector(private val collector: FlowCollector<Float>,
                                private val key: String,
                                private val defaultValue: Float) :
    FlowCollector<Preferences> {

    override suspend fun emit(value: Preferences) {
        // A missing key yields defaultValue, so downstream never sees null.
        collector.emit(
            value[floatPreferencesKey(key)] ?: defaultValue
        )
    }
}
