/*
 * Turns one stored preference into a string by picking the typed DataStore key from the runtime
 * type of the default. It then suspends until the first Preferences snapshot arrives and reads
 * only that snapshot. Numeric and String defaults map the data flow inline. Boolean and other
 * defaults go through the wrapper flows in this package.
 */
package com.module.benchmark.test

import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.doublePreferencesKey
import androidx.datastore.preferences.core.floatPreferencesKey
import androidx.datastore.preferences.core.intPreferencesKey
import androidx.datastore.preferences.core.longPreferencesKey
import androidx.datastore.preferences.core.stringPreferencesKey

import com.android.module.datastore.BasePreference

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map

/**
 * Reads the first stored value for [key]; the preference key type is chosen by the type of [defaultValue].
 */
class FactorJsonSync(
    private val defaultValue: Any?,
    private val preference: BasePreference,
    private val key: String
) {

    suspend operator fun invoke(scope: CoroutineScope): String {
        // A null default matches none of the `is` checks, so it falls through to the else branch,
        // which reads a string key.
        return when (defaultValue) {
            is String -> {
                preference.dataStore.data.map { preferences ->
                    preferences[stringPreferencesKey(key)] ?: defaultValue
                }.first() as String
            }

            is Int -> {
                // Example: with the key absent and a default of 5, the lookup gives null, the
                // Elvis yields 5, and toString returns "5".
                preference.dataStore.data.map { preferences ->
                    preferences[intPreferencesKey(key)] ?: defaultValue
                }.first().toString()
            }

            is Long -> {
                preference.dataStore.data.map { preferences ->
                    preferences[longPreferencesKey(key)] ?: defaultValue
                }.first().toString()
            }

            is Float -> {
                preference.dataStore.data.map { preferences ->
                    preferences[floatPreferencesKey(key)] ?: defaultValue
                }.first().toString()
            }

            is Double -> {
                preference.dataStore.data.map { preferences ->
                    preferences[doublePreferencesKey(key)] ?: defaultValue
                }.first().toString()
            }

            is Boolean -> {
                // The Boolean result is converted with toString, so a stored true comes back as
                // "true".
                BooleanFactorJsonFlow(preference.dataStore.data, key, defaultValue).first().toString()
            }

            else -> {
                // The object flow reads the key as a string preference, so this cast holds
                // whenever a string value is stored.
                ObjectFactorJsonFlow(preference.dataStore.data, key, defaultValue).first() as String
            }
        }
    }
}
