/*
 * Emits to the wrapped collector, for each Preferences snapshot, the Int stored under key, or
 * defaultValue when the key is absent.
 */
package com.android.module.common.hardware

import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.*
import kotlinx.coroutines.flow.FlowCollector

class VendorIntCollector(
    private val collector: FlowCollector<Int>,
    private val key: String,
    private val defaultValue: Any,
) : FlowCollector<Preferences> {
    override suspend fun emit(value: Preferences) {
        // A default of 2.9 becomes 2, since toInt truncates.
        collector.emit(value[intPreferencesKey(key)] ?: (defaultValue as Number).toInt())
    }
}
