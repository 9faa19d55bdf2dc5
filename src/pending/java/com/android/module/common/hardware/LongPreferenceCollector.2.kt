/*
 * Adapts a Long collector to receive whole Preferences snapshots, forwarding only the value stored
 * under one key.
 */
package com.android.module.common.hardware

import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.longPreferencesKey

import kotlinx.coroutines.flow.FlowCollector

class LongPreferenceCollector<T>(private val collector: FlowCollector<Long>, private val key: String, private val defaultValue: Any?): FlowCollector<T> {
    override suspend fun emit(value: T) {
        val returnValue = (value as Preferences)[longPreferencesKey(key)]
        // A missing key emits the default converted by toLong, so an Int 7 gives 7L.
        collector.emit( returnValue ?: (defaultValue as Number).toLong())
    }
}
