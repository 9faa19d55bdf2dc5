/*
 * Reads one value from a preferences DataStore once and returns it as text, using the supplied
 * default when the key is absent. The runtime type of the default picks which typed key is looked
 * up, and types with no matching branch are looked up as a string key.
 */
package com.android.module.common.hardware

import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.doublePreferencesKey
import androidx.datastore.preferences.core.floatPreferencesKey
import androidx.datastore.preferences.core.intPreferencesKey
import androidx.datastore.preferences.core.longPreferencesKey
import androidx.datastore.preferences.core.stringPreferencesKey
import com.android.module.datastore.BasePreference
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map

internal suspend fun needUpdateGetSync(preference: BasePreference, key: String, value: Any): String {
    // first() takes only the current snapshot and stops collecting, so later changes are not
    // observed.
    val prefs = preference.dataStore.data
    // For example, key "count" with default 5 reads an Int key and returns "5" when nothing is
    // stored.
    return when (value) {
        is String -> prefs.map { it[stringPreferencesKey(key)] ?: value }.first()
        is Int -> prefs.map { it[intPreferencesKey(key)] ?: value }.first()
        is Long -> prefs.map { it[longPreferencesKey(key)] ?: value }.first()
        is Float -> prefs.map { it[floatPreferencesKey(key)] ?: value }.first()
        is Double -> prefs.map { it[doublePreferencesKey(key)] ?: value }.first()
        is Boolean -> prefs.map { it[booleanPreferencesKey(key)] ?: value }.first()
        else -> prefs.map { it[stringPreferencesKey(key)] ?: value }.first()
    }.toString()
}
