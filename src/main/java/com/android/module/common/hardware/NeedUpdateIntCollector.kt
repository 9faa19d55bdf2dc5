/*
 * Turns each Preferences snapshot into one Int for the downstream collector, reading key as an Int
 * entry and falling back to defaultValue converted through Number.
 */
package com.android.module.common.hardware

import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.intPreferencesKey
import kotlinx.coroutines.flow.FlowCollector

internal class NeedUpdateIntCollector(
    private val c: FlowCollector<Int>,
    private val key: String,
    private val defaultValue: Any
) : FlowCollector<Preferences> {
    override suspend fun emit(value: Preferences) {
        val longValue = value[intPreferencesKey(key)]
        // A missing entry with a non-Number default throws ClassCastException; a default of 5L
        // yields 5.
        c.emit((longValue ?: (defaultValue as Number)).toInt())
    }
}
