package com.android.module.datastore

import androidx.datastore.preferences.core.MutablePreferences
import androidx.datastore.preferences.core.*

/**
 * Stores [value] under [key] using the preference key type that matches its runtime type.
 * Values of any other type are ignored.
 */
fun MutablePreferences.putSyncValue(value: Any, key: String) {
    // Dispatch is on the runtime class, so an Int goes to intKey and never to longKey; any
    // unlisted type, such as a List, reaches else and changes nothing.
    when (value) {
        is String -> {
            set(stringPreferencesKey(key), value)
        }

        is Int -> {
            set(intPreferencesKey(key), value)
        }

        is Long -> {
            set(longPreferencesKey(key), value)
        }

        is Float -> {
            set(floatPreferencesKey(key), value)
        }

        is Double -> {
            set(doublePreferencesKey(key), value)
        }

        is Boolean -> {
            set(booleanPreferencesKey(key), value)
        }

        else -> {

        }
    }
}
