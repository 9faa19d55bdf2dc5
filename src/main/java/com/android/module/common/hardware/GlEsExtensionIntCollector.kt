/*
 * Adapts a downstream Int collector so it accepts Preferences snapshots, forwarding exactly one
 * Int for each snapshot it receives.
 */
package com.android.module.common.hardware

import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.intPreferencesKey
import kotlinx.coroutines.flow.FlowCollector

class GlEsExtensionIntCollector(private val collector: FlowCollector<Int>,
                                private val key: String,
                                private val defaultValue: Int) :
    FlowCollector<Preferences> {

    override suspend fun emit(value: Preferences) {
        // A missing key yields defaultValue, so downstream never sees null.
        collector.emit(
            value[intPreferencesKey(key)] ?: defaultValue
        )
    }
}
