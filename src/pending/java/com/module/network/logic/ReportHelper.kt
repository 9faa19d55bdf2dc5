package com.module.network.logic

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

object ReportHelper {
    /**
     * Suspends nothing: the calling thread waits until DataStore emits its first snapshot, which
     * can include loading the file from disk on first access.
     */
    fun getSendNormalTestFlag(preference: BasePreference, key: String, defaultValue: Boolean): Boolean {
        // Blocking read: the preference key type follows the runtime type of the default value
        return runBlocking {
            // first() takes one snapshot and stops collecting, so writes made after this call are
            // not seen. A missing key yields defaultValue.
            val data = preference.dataStore.data
            when (val value: Any = defaultValue) {
                is String -> data.map { it[stringPreferencesKey(key)] ?: value }.first()
                is Int -> data.map { it[intPreferencesKey(key)] ?: value }.first()
                is Long -> data.map { it[longPreferencesKey(key)] ?: value }.first()
                is Float -> data.map { it[floatPreferencesKey(key)] ?: value }.first()
                is Double -> data.map { it[doublePreferencesKey(key)] ?: value }.first()
                is Boolean -> data.map { it[booleanPreferencesKey(key)] ?: value }.first()
                else -> data.map { it[stringPreferencesKey(key)] ?: value }.first() as String
            }
        } as Boolean
    }

    /**
     * Same logic as getSendNormalTestFlag. The key comes from the caller, so passing the same key
     * to both functions reads the same entry.
     */
    fun getSendSpeedTestFlag(preference: BasePreference, key: String, defaultValue: Boolean): Boolean {
        // Blocking read: the preference key type follows the runtime type of the default value
        return runBlocking {
            val data = preference.dataStore.data
            when (val value: Any = defaultValue) {
                is String -> data.map { it[stringPreferencesKey(key)] ?: value }.first()
                is Int -> data.map { it[intPreferencesKey(key)] ?: value }.first()
                is Long -> data.map { it[longPreferencesKey(key)] ?: value }.first()
                is Float -> data.map { it[floatPreferencesKey(key)] ?: value }.first()
                is Double -> data.map { it[doublePreferencesKey(key)] ?: value }.first()
                is Boolean -> data.map { it[booleanPreferencesKey(key)] ?: value }.first()
                else -> data.map { it[stringPreferencesKey(key)] ?: value }.first() as String
            }
        } as Boolean
    }
}
