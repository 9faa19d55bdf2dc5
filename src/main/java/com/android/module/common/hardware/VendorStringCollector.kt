/*
 * Emits to the wrapped collector the String stored under key in each snapshot, or defaultValue
 * when the key is missing.
 */
package com.android.module.common.hardware

import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.*
import kotlinx.coroutines.flow.FlowCollector

class VendorStringCollector(
    private val collector: FlowCollector<String>,
    private val key: String,
    private val defaultValue: Any,
) : FlowCollector<Preferences> {
    override suspend fun emit(value: Preferences) {
        // The cast runs only when the key is absent, so a non-String default throws only then.
        collector.emit(value[stringPreferencesKey(key)] ?: defaultValue as String)
    }
}
