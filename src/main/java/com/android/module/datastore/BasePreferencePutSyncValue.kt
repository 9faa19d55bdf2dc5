package com.android.module.datastore

import androidx.datastore.preferences.core.MutablePreferences
import androidx.datastore.preferences.core.PreferencesKeys

/**
 * Stores [value] under [key] using the preference key type that matches its runtime type.
 * Values of any other type are ignored.
 */
fun MutablePreferences.putSyncValue(value: Any, key: String) {
    // Dispatch is on the runtime class, so an Int goes to intKey and never to longKey; any
    // unlisted type, such as a List, reaches else and changes nothing.
    when (value) {
        is String -> {
            set(PreferencesKeys.stringKey(key), value)
        }

        is Int -> {
            set(PreferencesKeys.intKey(key), value)
        }

        is Long -> {
            set(PreferencesKeys.longKey(key), value)
        }

        is Float -> {
            set(PreferencesKeys.floatKey(key), value)
        }

        is Double -> {
            set(PreferencesKeys.doubleKey(key), value)
        }

        is Boolean -> {
            set(PreferencesKeys.booleanKey(key), value)
        }

        else -> {

        }
    }
}
