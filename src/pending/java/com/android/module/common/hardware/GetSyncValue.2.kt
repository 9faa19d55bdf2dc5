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
        is String -> return StringPreferenceFlow(getDataStore().data, key, defaultValue).first() as Int
        is Int -> return IntPreferenceFlow(getDataStore().data, key, defaultValue).first() as Int
        is Long -> return LongPreferenceFlow(getDataStore().data, key, defaultValue).first() as Int
        is Float -> return FloatPreferenceFlow(getDataStore().data, key, defaultValue).first() as Int
        is Double -> return DoublePreferenceFlow(getDataStore().data, key, defaultValue).first() as Int
        is Boolean -> return BooleanPreferenceFlow(getDataStore().data, key, defaultValue).first() as Int
        // other default types are read back as strings
        else -> return (AnyPreferenceFlow(getDataStore().data, key, defaultValue).first() as String) as Int
    }
}
