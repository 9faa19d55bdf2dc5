/*
 * Reads one Long entry from each Preferences snapshot it receives and passes it to the wrapped
 * collector, using the default when the key is absent.
 */
package com.android.module.common.hardware

import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.*
import kotlinx.coroutines.flow.FlowCollector

class LongPreferenceCollector(
    private val collector: FlowCollector<Long>,
    private val key: String,
    private val default: Any?
) : FlowCollector<Preferences> {
    override suspend fun emit(value: Preferences) {
        val longValue = value.get(longPreferencesKey(key))
        // The default must be a Number: an Int 5 is widened to 5L, and a null default throws only
        // when the key is missing.
        collector.emit(if (longValue != null) longValue else (default as Number).toLong())
    }
}
