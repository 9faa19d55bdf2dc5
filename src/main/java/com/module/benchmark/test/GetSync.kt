/*
 * Reads one preference value synchronously from a BasePreference's DataStore by blocking the
 * calling thread with runBlocking until the data flow gives its first snapshot. The runtime type
 * of the default picks which typed key is built from the name: String, Int, Long, Float, Double or
 * Boolean. Any other default type falls back to a string key.
 */
package com.module.benchmark.test

import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.doublePreferencesKey
import androidx.datastore.preferences.core.floatPreferencesKey
import androidx.datastore.preferences.core.intPreferencesKey
import androidx.datastore.preferences.core.longPreferencesKey
import androidx.datastore.preferences.core.stringPreferencesKey

import com.android.module.datastore.BasePreference

import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.runBlocking

// Blocks until the first stored value is read; the preference key type follows the default's type.
inline fun <reified T> BasePreference.getSync(key: String, default: T): T = runBlocking {
    // Each branch maps the snapshot to the stored value, or to the default when the key is absent.
    // For example, getSync("n", 5) on an empty store returns 5.
    val result =
        when (default) {
            is String -> dataStore.data.map { preference ->
                preference[stringPreferencesKey(key)] ?: default
            }.first()
            is Int -> dataStore.data.map { preference ->
                preference[intPreferencesKey(key)] ?: default
            }.first()
            is Long -> dataStore.data.map { preference ->
                preference[longPreferencesKey(key)] ?: default
            }.first()
            is Float -> dataStore.data.map { preference ->
                preference[floatPreferencesKey(key)] ?: default
            }.first()
            is Double -> dataStore.data.map { preference ->
                preference[doublePreferencesKey(key)] ?: default
            }.first()
            is Boolean -> dataStore.data.map { preference ->
                preference[booleanPreferencesKey(key)] ?: default
            }.first()
            else -> dataStore.data.map { preference ->
                preference[stringPreferencesKey(key)] ?: default
            }.first() as String?
        }
    // The when branches have different types, so the result is cast back to T.
    result as T
}
