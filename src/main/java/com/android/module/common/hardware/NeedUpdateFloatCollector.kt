/*
 * Turns each Preferences snapshot into a Float by reading the float entry named key, with a
 * numeric default.
 */
package com.android.module.common.hardware

import kotlinx.coroutines.flow.FlowCollector
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.*

class NeedUpdateFloatCollector(
    private val downstream: FlowCollector<Float>,
    private val key: String, private val defaultValue: Any
):FlowCollector<Preferences> {

    // A Double default of 0.5 becomes 0.5f through toFloat, while a non-Number default throws
    // ClassCastException.
    override suspend fun emit(value: Preferences) {
        downstream.emit(
            value[floatPreferencesKey(key)]?:
            (defaultValue as Number).toFloat()
        )
    }
}
