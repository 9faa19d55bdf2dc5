package com.module.benchmark.test

import com.android.module.datastore.BasePreference

import kotlinx.coroutines.flow.first

@Suppress("UNCHECKED_CAST")
suspend fun <T : Any> BasePreference.getStartTempSync(
    defaultValue: T,
    key: String
): T {
    // first() takes the current snapshot and cancels collection, suspending until the store emits
    // once.
    val data = dataStore.data
    // The preference key type is chosen from the type of the default value
    val value: Any? = when (defaultValue) {
        is String -> StringValueFlow(data, key, defaultValue).first()
        is Int -> IntPreferenceFlow(data, key, defaultValue).first()
        is Long -> LongPreferenceFlow(data, key, defaultValue).first()
        is Float -> FloatPreferenceFlow(data, key, defaultValue).first()
        is Double -> DoublePreferenceFlow(data, key, defaultValue).first()
        is Boolean -> StartTempBooleanFlow(data, key, defaultValue).first()
        else -> StartTempAnyFlow(data, key, defaultValue).first()
    }
    // The value has the type of the default, or is the string stored for any other default type.
    return value as T
}
