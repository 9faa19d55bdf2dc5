/*
 * Adapts an Int collector to receive whole Preferences snapshots, forwarding only the value stored
 * under one key.
 */
package com.android.module.common.hardware

import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.intPreferencesKey

import kotlinx.coroutines.flow.FlowCollector

class IntPreferenceCollector<T>(private val collector: FlowCollector<Int>, private val key: String, private val defaultValue: Any?): FlowCollector<T> {
    override suspend fun emit(value: T) {
        val returnValue = (value as Preferences)[intPreferencesKey(key)]
        // A missing key emits the default truncated by toInt, so 3.9 gives 3.
        collector.emit( returnValue ?: (defaultValue as Number).toInt())
    }
}
