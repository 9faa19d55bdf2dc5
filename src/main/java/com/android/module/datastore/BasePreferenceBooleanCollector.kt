/*
 * For each Preferences snapshot from the upstream flow, forwards the boolean stored under key
 * downstream, or defaultValue when that key is absent.
 */
package com.android.module.datastore

import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.*
import kotlinx.coroutines.flow.FlowCollector

class BasePreferenceBooleanCollector<T>(
    val collector: FlowCollector<Any?>,
    val key: String,
    val defaultValue: Any?
) :FlowCollector<T> {
    override suspend fun emit(value: T) {
        emitBooleanPreference(value)
    }
    suspend fun emitBooleanPreference(value: T){
        // Any upstream item that is not Preferences fails this cast and throws.
        collector.emit((value as Preferences)[booleanPreferencesKey(key)]?:defaultValue)
    }
}
