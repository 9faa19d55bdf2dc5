package com.module.network.logic

import com.android.module.datastore.BasePreference
import kotlinx.coroutines.flow.first

@Suppress("UNCHECKED_CAST")
suspend fun <T : Any> BasePreference.getSync(key: String, defaultValue: T): T {
    // Picks the flow by defaultValue's runtime type. first() reads one snapshot and stops
    // collecting, and the result has the default's type.
    return when (defaultValue) {
        is String -> StringPreferenceFlow(dataStore.data, key, defaultValue).first()
        is Int -> IntPreferenceFlow(dataStore.data, key, defaultValue).first()
        is Long -> LongPreferenceFlow(dataStore.data, key, defaultValue).first()
        is Float -> FloatPreferenceFlow(dataStore.data, key, defaultValue).first()
        is Double -> DoublePreferenceFlow(dataStore.data, key, defaultValue).first()
        is Boolean -> BooleanPreferenceFlow(dataStore.data, key, defaultValue).first()
        else -> SendStorageFlow(dataStore.data, key, defaultValue).first()
    } as T
}
