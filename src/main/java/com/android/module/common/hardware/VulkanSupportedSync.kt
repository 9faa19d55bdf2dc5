/*
 * Reads one stored value from a BasePreference's DataStore and returns it as a Boolean. The branch
 * taken depends on the default's runtime type. That type selects which typed key is looked up.
 * Only the first snapshot is used, so later changes are not observed.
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

internal suspend fun readVulkanSupported(
    preference: BasePreference,
    key: String,
    defaultValue: Any
): Boolean {
    // Each branch calls first(), which suspends until DataStore emits its current snapshot and
    // then stops collecting.
    val data = preference.dataStore.data
    // The stored type is chosen by the runtime type of the default value
    val value: Any = when (defaultValue) {
        is String -> data.map { it[stringPreferencesKey(key)] ?: defaultValue }.first()
        is Int -> data.map { it[intPreferencesKey(key)] ?: defaultValue }.first()
        is Long -> data.map { it[longPreferencesKey(key)] ?: defaultValue }.first()
        is Float -> data.map { it[floatPreferencesKey(key)] ?: defaultValue }.first()
        is Double -> data.map { it[doublePreferencesKey(key)] ?: defaultValue }.first()
        is Boolean -> data.map { it[booleanPreferencesKey(key)] ?: defaultValue }.first()
        else -> data.map { it[stringPreferencesKey(key)] ?: defaultValue }.first() as String
    }
    // Only a Boolean default passes this cast; for example, default false with no stored entry
    // returns false, while any other default type throws ClassCastException.
    return value as Boolean
}
