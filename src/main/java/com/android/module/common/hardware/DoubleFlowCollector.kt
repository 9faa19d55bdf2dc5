/*
 * Reads one double entry by name from each received preference snapshot and forwards it
 * downstream.
 */
package com.android.module.common.hardware

import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.doublePreferencesKey
import kotlinx.coroutines.flow.FlowCollector

class DoubleFlowCollector(
    private val collector: FlowCollector<Double>,
    private val key: String,
    private val defaultValue: Double
) : FlowCollector<Preferences> {

    override suspend fun emit(value: Preferences) {
        // If the key is absent, defaultValue is emitted. Consecutive duplicates are not
        // suppressed.
        collector.emit(value[doublePreferencesKey(key)] ?: defaultValue)
    }
}
