/*
 * Turns each DataStore Preferences snapshot into a Boolean for the downstream collector by reading
 * the boolean entry named key, falling back to defaultValue.
 */
package com.android.module.common.hardware

import kotlinx.coroutines.flow.FlowCollector
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.*

class NeedUpdateBooleanCollector(
    private val downstream: FlowCollector<Boolean>,
    private val key: String, private val defaultValue: Any
):FlowCollector<Preferences> {

    // A missing key emits defaultValue cast to Boolean, so a non-Boolean default throws
    // ClassCastException here.
    override suspend fun emit(value: Preferences) {
        downstream.emit(
            value[booleanPreferencesKey(key)]?:
            defaultValue as Boolean
        )
    }
}
