/*
 * Reads one preference value a single time from a BasePreference's data store, and the runtime
 * type of the default value picks which typed preference flow does the reading.
 */
package com.module.network.logic

import com.android.module.datastore.BasePreference
import kotlinx.coroutines.flow.first

suspend fun syncSpeedTestFlag(
    preference: BasePreference,
    key: String,
    defaultValue: Any,
): Boolean {

    // The branch is chosen by the runtime type of defaultValue: an Int default such as 5 reads an
    // int key, and any type not listed goes through ObjectPreferenceFlow. Each first() suspends
    // until the data store emits its current snapshot, then stops collecting.
    return when (defaultValue) {
        is String -> StringPreferenceFlow(
            flow = preference.dataStore.data,
            key = key,
            defaultValue = defaultValue
        ).first()

        is Int -> IntPreferenceFlow(
            flow = preference.dataStore.data,
            key = key,
            defaultValue = defaultValue
        ).first()

        is Long -> LongPreferenceFlow(
            flow = preference.dataStore.data,
            key = key,
            defaultValue = defaultValue
        ).first()

        is Float -> FloatPreferenceFlow(
            flow = preference.dataStore.data,
            key = key,
            defaultValue = defaultValue
        ).first()

        is Double -> DoublePreferenceFlow(
            flow = preference.dataStore.data,
            key = key,
            defaultValue = defaultValue
        ).first()

        is Boolean -> BooleanPreferenceFlow(
            flow = preference.dataStore.data,
            key = key,
            defaultValue = defaultValue
        ).first()

        else -> ObjectPreferenceFlow(
            flow = preference.dataStore.data,
            key = key,
            defaultValue = defaultValue
        ).first() as String
    } as Boolean
}
