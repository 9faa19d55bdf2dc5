/*
 * Reads one preference a single time. It picks a typed flow by the runtime type of defaultValue
 * and returns the first value that dataStore.data yields.
 */
package com.module.network.logic

import com.android.module.datastore.BasePreference
import kotlinx.coroutines.flow.first

/**
 * Example: readPreferenceSync("count", 0) takes the Int branch and returns the stored Int or 0. A
 * non-primitive default goes to AnyPreferenceFlow, whose result is cast back to T.
 */
@Suppress("UNCHECKED_CAST")
suspend fun <T : Any> BasePreference.readPreferenceSync(key: String, defaultValue: T): T =
    when (defaultValue) {
        is String -> StringPreferenceFlow(dataStore.data, key, defaultValue).first()
        is Int -> IntPreferenceFlow(dataStore.data, key, defaultValue).first()
        is Long -> LongPreferenceFlow(dataStore.data, key, defaultValue).first()
        is Float -> FloatPreferenceFlow(dataStore.data, key, defaultValue).first()
        is Double -> DoublePreferenceFlow(dataStore.data, key, defaultValue).first()
        is Boolean -> BooleanPreferenceFlow(dataStore.data, key, defaultValue).first()
        // Values of any other type are stored as strings
        else -> AnyPreferenceFlow(dataStore.data, key, defaultValue).first()
    } as T
