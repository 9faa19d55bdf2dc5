/*
 * Reads one preference from a BasePreference's DataStore a single time and returns it as text. The
 * typed key is chosen from the runtime type of the default. String and Int lookups go through
 * StringPreferenceFlow and IntPreferenceFlow, and the other types map the data flow inline. Each
 * branch ends in first(), which suspends until the store emits a snapshot and then stops
 * collecting.
 */
package com.android.module.common.hardware

import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.doublePreferencesKey
import androidx.datastore.preferences.core.floatPreferencesKey
import androidx.datastore.preferences.core.longPreferencesKey
import androidx.datastore.preferences.core.stringPreferencesKey

import com.android.module.datastore.BasePreference

import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map

// Reads the current value stored under key, falling back to defaultValue; the result must be a String.
suspend fun<T> BasePreference.getSyncValue(key: String, defaultValue: T): String {
    // For example, a default of 5L reads a Long key, while a null default falls to the else branch
    // and yields "null" when the key is absent.
    return when(defaultValue) {
        is String -> dataStore.data.let { StringPreferenceFlow(it, key, defaultValue).first() }
        is Int -> dataStore.data.let { IntPreferenceFlow(it, key, defaultValue).first() }
        is Long -> dataStore.data.map { it[longPreferencesKey(key)] ?: defaultValue }.first()
        is Float -> dataStore.data.map { it[floatPreferencesKey(key)] ?: defaultValue }.first()
        is Double -> dataStore.data.map { it[doublePreferencesKey(key)] ?: defaultValue }.first()
        is Boolean -> dataStore.data.map { it[booleanPreferencesKey(key)] ?: defaultValue }.first()
        else -> dataStore.data.map { it[stringPreferencesKey(key)] ?: defaultValue }.first()
    }.toString()
}
