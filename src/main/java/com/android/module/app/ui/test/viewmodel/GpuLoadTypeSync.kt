/*
 * Reads one stored preference value a single time from a DataStore and returns it as an Int, using
 * the default's runtime type to choose the key type.
 */
package com.android.module.app.ui.test.viewmodel

import androidx.datastore.preferences.core.*
import com.android.module.datastore.BasePreference
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map

internal suspend fun getSyncLoadType(defaultValue: Any,
                            preference: BasePreference,
                            key: String): Int {
    // The runtime type of defaultValue chooses which typed key is read, and a missing entry yields
    // defaultValue itself; first() suspends until the current snapshot arrives, then stops
    // collecting instead of following later changes.
    return when (defaultValue) {
        is String -> preference.dataStore.data.map { it[stringPreferencesKey(key)] ?: defaultValue }.first()
        is Int -> preference.dataStore.data.map { it[intPreferencesKey(key)] ?: defaultValue }.first()
        is Long -> preference.dataStore.data.map { it[longPreferencesKey(key)] ?: defaultValue }.first()
        is Float -> preference.dataStore.data.map { it[floatPreferencesKey(key)] ?: defaultValue }.first()
        is Double -> preference.dataStore.data.map { it[doublePreferencesKey(key)] ?: defaultValue }.first()
        is Boolean -> preference.dataStore.data.map { it[booleanPreferencesKey(key)] ?: defaultValue }.first()
        else -> preference.dataStore.data.map { it[stringPreferencesKey(key)] ?: defaultValue }.first() as String
    } as Int
}
