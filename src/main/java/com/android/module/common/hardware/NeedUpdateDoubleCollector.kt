/*
 * Turns each Preferences snapshot into a Double by reading the double entry named key, falling
 * back to a numeric default.
 */
package com.android.module.common.hardware

import kotlinx.coroutines.flow.FlowCollector
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.*

class NeedUpdateDoubleCollector(
    private val downstream: FlowCollector<Double>,
    private val key: String, private val defaultValue: Any
):FlowCollector<Preferences> {

    // Any Number default is accepted: an Int default of 5 is emitted as 5.0, while a non-Number
    // default throws ClassCastException.
    override suspend fun emit(value: Preferences) {
        downstream.emit(
            value[doublePreferencesKey(key)]?:
            (defaultValue as Number).toDouble()
        )
    }
}
