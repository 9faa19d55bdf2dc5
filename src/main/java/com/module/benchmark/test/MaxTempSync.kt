/*
 * Reads one stored preference as an Int, picking the DataStore key type from the runtime type of
 * the default. Each call suspends for a single snapshot through first() and does not follow later
 * changes.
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

class MaxTempSync constructor(
    private val defaultValue: Any,
    private val preference: BasePreference,
    private val key: String,
) {
    // The stored value is read with the key type matching the default, then converted to Int.
    suspend operator fun invoke() : Int {
        when (defaultValue) {
            is String -> {
                // The stored or default text is parsed, so a non-numeric value such as "abc"
                // throws NumberFormatException.
                return (preference.dataStore.data.first()[stringPreferencesKey(key)] ?: defaultValue).toInt()
            }
            is Int -> {
                return (preference.dataStore.data.first()[intPreferencesKey(key)] ?: defaultValue) as Int
            }
            is Long -> {
                // Long to Int keeps only the low 32 bits, so 4294967297 becomes 1.
                return (preference.dataStore.data.first()[longPreferencesKey(key)] ?: defaultValue).toInt()
            }
            is Float -> {
                // Conversion truncates toward zero: 36.9f gives 36 and -2.5f gives -2.
                return (preference.dataStore.data.first()[floatPreferencesKey(key)] ?: defaultValue).toInt()
            }
            is Double -> {
                return (preference.dataStore.data.first()[doublePreferencesKey(key)] ?: defaultValue).toInt()
            }
            is Boolean -> {
                // A stored or default true gives 1, false gives 0.
                return if (preference.dataStore.data.first()[booleanPreferencesKey(key)] ?: defaultValue) 1 else 0
            }
            else -> {
                // Other default types are looked up under a string key, and the result's text is
                // parsed, so text that is not an integer throws.
                return (preference.dataStore.data.first()[stringPreferencesKey(key)] ?: defaultValue).toString().toInt()
            }
        }
    }
}
