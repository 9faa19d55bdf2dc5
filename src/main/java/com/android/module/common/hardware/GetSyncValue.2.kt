package com.android.module.common.hardware

import com.android.module.datastore.BasePreference
import kotlinx.coroutines.flow.first

/**
 * Reads the key once: first() takes the value from the current snapshot and then cancels the
 * DataStore subscription.
 */
suspend fun BasePreference.getSyncValue(defaultValue: Any, key: String) : Int{
     // The runtime type of defaultValue decides which typed flow, and so which preference key
     // type, is read.
     when (defaultValue) {
        is String -> return StringPreferenceFlow(dataStore.data, key, defaultValue).first() as Int
        is Int -> return IntPreferenceFlow(dataStore.data, key, defaultValue).first() as Int
        is Long -> return LongPreferenceFlow(dataStore.data, key, defaultValue).first() as Int
        is Float -> return FloatPreferenceFlow(dataStore.data, key, defaultValue).first() as Int
        is Double -> return DoublePreferenceFlow(dataStore.data, key, defaultValue).first() as Int
        is Boolean -> return BooleanPreferenceFlow(dataStore.data, key, defaultValue).first() as Int
        // other default types are read back as strings
        else -> return (AnyPreferenceFlow(dataStore.data, key, defaultValue).first() as String) as Int
    }
}
