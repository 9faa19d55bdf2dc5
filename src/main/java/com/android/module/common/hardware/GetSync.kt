package com.android.module.common.hardware

import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.*
import com.android.module.datastore.BasePreference
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map

// Reads the current value for key, picking the preference key type from defaultValue.
suspend fun BasePreference.getSync(key: String, defaultValue: Any?): String {
    // Each branch keeps only the first snapshot via first(), so this reads the current value once
    // and does not follow later changes.
    val dataFlow: Flow<Preferences> = dataStore.data

    // The type of defaultValue, not of the stored value, picks the key type; a missing key yields
    // defaultValue itself. The value found is returned in its text form.
    return when (defaultValue) {
        is String -> {
            dataFlow.map { preferences ->
                preferences[stringPreferencesKey(key)] ?: defaultValue
            }.first()
        }

        is Int -> {
            dataFlow.map { preferences ->
                preferences[intPreferencesKey(key)] ?: defaultValue
            }.first()
        }

        is Long -> {
            dataFlow.map { preferences ->
                preferences[longPreferencesKey(key)] ?: defaultValue
            }.first()
        }

        is Float -> {
            dataFlow.map { preferences ->
                preferences[floatPreferencesKey(key)] ?: defaultValue
            }.first()
        }

        is Double -> {
            dataFlow.map { preferences ->
                preferences[doublePreferencesKey(key)] ?: defaultValue
            }.first()
        }

        is Boolean -> {
            dataFlow.map { preferences ->
                preferences[booleanPreferencesKey(key)] ?: defaultValue
            }.first()
        }

        else -> {
            // A null default or any other type reads the key as a string.
            dataFlow.map { preferences ->
                preferences[stringPreferencesKey(key)] ?: defaultValue
            }.first()
        }
    }.toString()
}
