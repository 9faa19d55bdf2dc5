/*
 * Writes one value into a MutablePreferences under a key whose preferences type follows the
 * value's runtime type.
 */
package com.android.module.datastore

import androidx.datastore.preferences.core.MutablePreferences
import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.doublePreferencesKey
import androidx.datastore.preferences.core.floatPreferencesKey
import androidx.datastore.preferences.core.intPreferencesKey
import androidx.datastore.preferences.core.longPreferencesKey
import androidx.datastore.preferences.core.stringPreferencesKey

internal class PutBlock(private val value: Any,private val key:String) {
    /**
     * Dispatches on the runtime type of value. A String, Int, Long, Float, Double or Boolean is
     * set under key, replacing any existing entry for that typed key. Any other type leaves the
     * preferences unchanged.
     */
    suspend operator fun invoke(preferences: MutablePreferences) = when (value) {
        is String -> preferences.set(stringPreferencesKey(key), value)
        is Int -> preferences.set(intPreferencesKey(key), value)
        is Long -> preferences.set(longPreferencesKey(key), value)
        is Float -> preferences.set(floatPreferencesKey(key), value)
        is Double -> preferences.set(doublePreferencesKey(key), value)
        is Boolean -> preferences.set(booleanPreferencesKey(key), value)
        else -> Unit
    }
}
