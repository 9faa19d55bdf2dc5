package com.module.network.logic

import com.android.module.datastore.BasePreference
import kotlinx.coroutines.flow.first

suspend fun BasePreference.getSync(key: String, defaultValue: Any): Boolean {
    // Picks the flow by defaultValue's runtime type. first() reads one snapshot and stops
    // collecting, and the result is then cast to Boolean.
    return when (defaultValue) {
        is String -> SendStorageStringFlow(dataStore.data, key, defaultValue).first()
        is Int -> SendStorageIntFlow(dataStore.data, key, defaultValue).first()
        is Long -> SendStorageLongFlow(dataStore.data, key, defaultValue).first()
        is Float -> SendStorageFloatFlow(dataStore.data, key, defaultValue).first()
        is Double -> SendStorageDoubleFlow(dataStore.data, key, defaultValue).first()
        is Boolean -> SendStorageBooleanFlow(dataStore.data, key, defaultValue).first()
        else -> SendStorageFlow(dataStore.data, key, defaultValue).first() as String
    } as Boolean
}
