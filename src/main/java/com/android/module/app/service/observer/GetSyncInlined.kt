/*
 * Reads one stored preference value once from a DataStore by taking only the first emission of its
 * data flow. A missing key falls back to the supplied default, and the default's runtime type
 * picks which typed key is built from the string name.
 */
package com.android.module.app.service.observer

import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.doublePreferencesKey
import androidx.datastore.preferences.core.floatPreferencesKey
import androidx.datastore.preferences.core.intPreferencesKey
import androidx.datastore.preferences.core.longPreferencesKey
import androidx.datastore.preferences.core.stringPreferencesKey
import com.android.module.datastore.BasePreference
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map

// Reads the first stored value for the key, with the key type chosen by the type of the default value.
private suspend fun getSyncInlined(defaultValue: Any, preference: BasePreference, key: String): Boolean {
    // The default's runtime type decides the key type; for example, a default of false builds a
    // boolean key, so a stored true returns true and an absent key returns false.
    return when(defaultValue){
        is String -> {
            preference.dataStore.data.map { it[stringPreferencesKey(key)] ?: defaultValue }.first()
        }
        is Int -> {
            preference.dataStore.data.map { it[intPreferencesKey(key)] ?: defaultValue }.first()
        }
        is Long -> {
            preference.dataStore.data.map { it[longPreferencesKey(key)] ?: defaultValue }.first()
        }
        is Float -> {
            preference.dataStore.data.map { it[floatPreferencesKey(key)] ?: defaultValue }.first()
        }
        is Double -> {
            preference.dataStore.data.map { it[doublePreferencesKey(key)] ?: defaultValue }.first()
        }
        is Boolean -> {
            preference.dataStore.data.map { it[booleanPreferencesKey(key)] ?: defaultValue }.first()
        }
        else -> {
            // A default of any other type is looked up under a string key.
            preference.dataStore.data.map { it[stringPreferencesKey(key)] ?: defaultValue }.first() as String
        }
    } as Boolean
}
