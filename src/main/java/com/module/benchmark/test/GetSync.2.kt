package com.module.benchmark.test

import com.android.module.datastore.BasePreference
import kotlinx.coroutines.flow.first

/**
 * Reads the first stored value for [key], picking the preference type from [defaultValue]
 * and falling back to it when nothing is stored.
 */
@Suppress("UNCHECKED_CAST")
suspend fun <T> BasePreference.getSync(defaultValue: T, key: String): T {
    val data = dataStore.data
    // defaultValue's runtime type picks the key type: 0 reads an Int key, 0L a Long.
    val value = when (defaultValue) {
        is String -> StringValueFlow(data, key, defaultValue).first()
        is Int -> IntPreferenceFlow(data, key, defaultValue).first()
        is Long -> LongPreferenceFlow(data, key, defaultValue).first()
        is Float -> FloatPreferenceFlow(data, key, defaultValue).first()
        is Double -> DoubleFlow(data, key, defaultValue).first()
        is Boolean -> BooleanFlow(data, key, defaultValue).first()
        else -> ObjectFlow(data, key, defaultValue).first() as String
    }
    // Unchecked cast; a mismatched T fails only where the caller uses the value.
    return value as T
}
