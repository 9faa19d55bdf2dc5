/*
 * Turns each Preferences snapshot into a value read from the string entry named key, or
 * defaultValue when that entry is absent.
 */
package com.android.module.common.hardware

import kotlinx.coroutines.flow.FlowCollector
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.*

class NeedUpdateObjectCollector(
    private val downstream: FlowCollector<Any>,
    private val key: String, private val defaultValue: Any
):FlowCollector<Preferences> {

    // The default is emitted as given, with no conversion, so the element type differs depending
    // on whether the key exists.
    override suspend fun emit(value: Preferences) {
        downstream.emit(
            (value[stringPreferencesKey(key)]?:
            defaultValue) as Any
        )
    }
}
