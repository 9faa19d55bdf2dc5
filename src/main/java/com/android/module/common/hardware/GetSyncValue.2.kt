/*
 * Suspends until the first Preferences snapshot of dataStore arrives, then returns the value under
 * key, or defaultValue when that key is absent. Because first() stops collecting after that one
 * value, later changes are not observed.
 */
package com.android.module.common.hardware

import com.android.module.datastore.BasePreference
import kotlinx.coroutines.flow.first

@Suppress("UNCHECKED_CAST")
suspend fun <T : Any> BasePreference.getSyncValue(defaultValue: T, key: String) : T{
     // The runtime type of defaultValue picks both the typed flow and the key kind: 0L routes
     // through LongPreferenceFlow, while 0 routes through IntPreferenceFlow.
     when (defaultValue) {
        is String -> return StringPreferenceFlow(dataStore.data, key, defaultValue).first() as T
        is Int -> return IntPreferenceFlow(dataStore.data, key, defaultValue).first() as T
        is Long -> return LongPreferenceFlow(dataStore.data, key, defaultValue).first() as T
        is Float -> return FloatPreferenceFlow(dataStore.data, key, defaultValue).first() as T
        is Double -> return DoublePreferenceFlow(dataStore.data, key, defaultValue).first() as T
        is Boolean -> return BooleanPreferenceFlow(dataStore.data, key, defaultValue).first() as T
        // other default types are read back as strings
        else -> return AnyPreferenceFlow(dataStore.data, key, defaultValue).first() as T
    }
}
