/*
 * For each Preferences snapshot from the upstream flow, forwards the string stored under key
 * downstream, or defaultValue when that key is absent.
 */
package com.android.module.datastore

import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.*
import kotlinx.coroutines.flow.FlowCollector

class BasePreferenceStringCollector<T>(
    val collector: FlowCollector<Any?>,
    val key: String,
    val defaultValue: Any?
) :FlowCollector<T> {
    override suspend fun emit(value: T) {
        emitStringPreference(value)
    }
    suspend fun emitStringPreference(value: T){
        // Items that are not Preferences fail this cast and throw.
        collector.emit((value as Preferences)[stringPreferencesKey(key)]?:defaultValue)
    }
}
