package com.android.module.common.hardware

import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.doublePreferencesKey
import androidx.datastore.preferences.core.floatPreferencesKey
import androidx.datastore.preferences.core.stringPreferencesKey
import com.android.module.datastore.BasePreference
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map

/**
 * Reads the first value stored under [key] in the DataStore Preferences file and returns it as a String.
 * [key] the preference key to read.
 * [defaultValue] the value used when nothing is stored under [key]; its type selects the preference key type.
 */
internal suspend fun <T> BasePreference.needUpdateGetSync(key: String, defaultValue: T): String {
    // Flow of the whole Preferences file. Each branch takes only its first emission, so writes
    // made after this read are not seen.
    val dataStore = dataStore.data
    // The runtime type of defaultValue, not T, picks the key type. Any type not listed is read
    // through a String key.
    val result = when (defaultValue) {
        is String -> NeedUpdateStringFlow(dataStore, key, defaultValue).first()
        is Int -> NeedUpdateIntFlow(dataStore, key, defaultValue).first()
        is Long -> NeedUpdateLongFlow(dataStore, key, defaultValue).first()

        is Float -> dataStore.map { it[floatPreferencesKey(key)] ?: defaultValue }.first()
        is Double -> dataStore.map { it[doublePreferencesKey(key)] ?: defaultValue }.first()
        is Boolean -> dataStore.map { it[booleanPreferencesKey(key)] ?: defaultValue }.first()

        else -> dataStore.map { it[stringPreferencesKey(key)] ?: defaultValue }.first()

    }
    return result.toString()
}
