/*
 * Turns each Preferences snapshot into one Long for the downstream collector, reading key as a
 * Long entry and falling back to defaultValue converted through Number.
 */
package com.android.module.common.hardware

import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.longPreferencesKey
import kotlinx.coroutines.flow.FlowCollector

internal class NeedUpdateLongCollector(
    private val c: FlowCollector<Long>,
    private val key: String,
    private val defaultValue: Any
) : FlowCollector<Preferences> {
    override suspend fun emit(value: Preferences) {
        val longValue = value[longPreferencesKey(key)]
        // A missing entry with a non-Number default throws ClassCastException; a default of 7
        // yields 7L.
        c.emit((longValue ?: (defaultValue as Number)).toLong())
    }
}
