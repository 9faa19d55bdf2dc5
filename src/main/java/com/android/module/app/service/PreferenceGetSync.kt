package com.android.module.app.service

import com.android.module.datastore.BasePreference

import kotlinx.coroutines.flow.first

/**
 * Reads the value stored under [key] from the first preferences snapshot; the type of
 * [defaultValue] selects the preference key type.
 */
@Suppress("UNCHECKED_CAST")
suspend fun <T> BasePreference.getSyncValue(defaultValue: T, key: String): T {
    // first() suspends until the first snapshot arrives, then cancels the collection.
    val dataFlow = dataStore.data
    // A null defaultValue matches no type check and reaches the else branch.
    return when (defaultValue) {
        is String -> StringPreferenceFlow(dataFlow, key, defaultValue).first()
        is Int -> IntPreferenceFlow(dataFlow, key, defaultValue).first()
        is Long -> LongPreferenceFlow(dataFlow, key, defaultValue).first()
        is Float -> FloatPreferenceFlow(dataFlow, key, defaultValue).first()
        is Double -> DoublePreferenceFlow(dataFlow, key, defaultValue).first()
        is Boolean -> BooleanValueFlow(dataFlow, key, defaultValue).first()
        // Any other default type is read as a string preference.
        else -> ObjectValueFlow(dataFlow, key, defaultValue).first()
    } as T
}
