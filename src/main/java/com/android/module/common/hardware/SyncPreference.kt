/*
 * Reads a preference once, picking a typed flow from the runtime type of defaultValue and
 * returning the result as text. Every branch wraps dataStore.data, and first() suspends until that
 * flow's first value arrives, then stops collecting.
 */
package com.android.module.common.hardware

import com.android.module.datastore.BasePreference

import kotlinx.coroutines.flow.first

// Reads the first stored value for the key, choosing the preference type from the default's type.
suspend fun BasePreference.syncPreference(key: String, defaultValue: Any): String {
    // The when yields Any, and toString turns it into the result, so a Boolean default false with
    // nothing stored returns "false".
    return when (defaultValue) {
        is String -> StringPreferenceFlow(dataStore.data, key, defaultValue).first()
        is Int -> IntPreferenceFlow(dataStore.data, key, defaultValue).first()
        is Long -> LongPreferenceFlow(dataStore.data, key, defaultValue).first()
        is Float -> FloatPreferenceFlow(dataStore.data, key, defaultValue).first()
        is Double -> DoublePreferenceFlow(dataStore.data, key, defaultValue).first()
        is Boolean -> BooleanPrefFlow(dataStore.data, key, defaultValue).first()
        else -> FallbackPrefFlow(dataStore.data, key, defaultValue).first()
    }.toString()
}
