/*
 * Reads a preference once: the runtime type of the default picks a flow over the DataStore's
 * preferences, first() suspends for its first value, and the result is cast to T unchecked.
 */
package com.module.benchmark.test

import com.android.module.datastore.BasePreference
import kotlinx.coroutines.flow.first

// Reads the key with the preference type matching the default value, and returns it as that type.
@Suppress("UNCHECKED_CAST")
suspend fun <T : Any> BasePreference.getTestMinTempSync(
    key: String,
    defaultValue: T,
): T {
    // A default of 5 takes the Int branch and 5L the Long branch; types outside the six listed use
    // the fallback flow.
    return when (defaultValue) {
        is String -> {
            MinTempStringFlow(dataStore.data, key, defaultValue).first()
        }
        is Int -> {
            MinTempIntFlow(dataStore.data, key, defaultValue).first()
        }
        is Long -> {
            MinTempLongFlow(dataStore.data, key, defaultValue).first()
        }
        is Float -> {
            FloatPreferenceFlow(dataStore.data, key, defaultValue).first()
        }
        is Double -> {
            DoublePreferenceFlow(dataStore.data, key, defaultValue).first()
        }
        is Boolean -> {
            BooleanPreferenceFlow(dataStore.data, key, defaultValue).first()
        }
        else -> MinTempFallbackFlow(dataStore.data, key, defaultValue).first()
    } as T
}
