/*
 * Reads the first Preferences snapshot from this BasePreference's DataStore and returns the value
 * under key as a Boolean, choosing the lookup flow by the runtime type of defaultValue.
 */
package com.android.module.common.hardware

import com.android.module.datastore.BasePreference
import kotlinx.coroutines.flow.first

suspend fun BasePreference.syncAepSupported(key: String, defaultValue: Any?): Boolean {
    val data = this.dataStore.data
    // A null or other-typed default falls to the Any flow, which looks the key up as a string.
    return when (defaultValue) {
        is String -> {
            StringPreferenceFlow(data, key, defaultValue)
        }
        is Int -> {
            IntPreferenceFlow(data, key, defaultValue)
        }
        is Long -> {
            LongPreferenceFlow(data, key, defaultValue)
        }
        is Float -> {
            FloatPreferenceFlow(data, key, defaultValue)
        }
        is Double -> {
            DoublePreferenceFlow(data, key, defaultValue)
        }
        is Boolean -> {
            AepSupportedBooleanFlow(data, key, defaultValue)
        }
        else -> {
            AepSupportedAnyFlow(data, key, defaultValue)
        }
    }.first() as Boolean
}
