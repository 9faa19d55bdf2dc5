/*
 * Turns each Preferences snapshot into one String for the downstream collector, reading key as a
 * String entry and otherwise emitting defaultValue.
 */
package com.android.module.common.hardware

import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.stringPreferencesKey
import kotlinx.coroutines.flow.FlowCollector

internal class NeedUpdateStringCollector(
    private val c: FlowCollector<String>,
    private val key: String,
    private val defaultValue: Any
) : FlowCollector<Preferences> {
    override suspend fun emit(value: Preferences) {
        val stringValue = value[stringPreferencesKey(key)]
        // The default is cast, not converted, so a missing entry with a non-String default throws
        // ClassCastException.
        c.emit(stringValue ?: (defaultValue as String))
    }
}
