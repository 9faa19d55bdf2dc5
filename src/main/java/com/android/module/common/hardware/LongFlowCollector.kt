/*
 * Reads one long entry by name from each preference snapshot and emits it to the wrapped
 * collector.
 */
package com.android.module.common.hardware

import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.longPreferencesKey
import kotlinx.coroutines.flow.FlowCollector

class LongFlowCollector(
    private val collector: FlowCollector<Long>,
    private val key: String,
    private val defaultValue: Long
) : FlowCollector<Preferences> {

    override suspend fun emit(value: Preferences) {
        // A missing key yields defaultValue. An unchanged value is still emitted again.
        collector.emit(value[longPreferencesKey(key)] ?: defaultValue)
    }
}
