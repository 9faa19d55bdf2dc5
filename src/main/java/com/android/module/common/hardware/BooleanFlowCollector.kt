/*
 * Reads one boolean entry by name from each preference snapshot and passes it to the wrapped
 * collector.
 */
package com.android.module.common.hardware

import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.booleanPreferencesKey
import kotlinx.coroutines.flow.FlowCollector

class BooleanFlowCollector(
    private val collector: FlowCollector<Boolean>,
    private val key: String,
    private val defaultValue: Boolean
) : FlowCollector<Preferences> {

    override suspend fun emit(value: Preferences) {
        // A snapshot without the key emits defaultValue. Repeated equal values are passed on
        // unfiltered.
        collector.emit(value[booleanPreferencesKey(key)] ?: defaultValue)
    }
}
