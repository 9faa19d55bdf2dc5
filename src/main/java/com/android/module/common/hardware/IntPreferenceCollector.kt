/*
 * Reads one Int entry from each Preferences snapshot it receives and passes it to the wrapped
 * collector, using the default when the key is absent.
 */
package com.android.module.common.hardware

import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.*
import kotlinx.coroutines.flow.FlowCollector

class IntPreferenceCollector(
    private val collector: FlowCollector<Int>,
    private val key: String,
    private val default: Any?
) : FlowCollector<Preferences> {
    override suspend fun emit(value: Preferences) {
        val intValue = value.get(intPreferencesKey(key))
        // The default must be a Number: 3.9 becomes 3, and a null or non-numeric default throws
        // only when the key is missing.
        collector.emit(if (intValue != null) intValue else (default as Number).toInt())
    }
}
