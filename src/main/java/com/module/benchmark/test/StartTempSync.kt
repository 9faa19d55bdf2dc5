package com.module.benchmark.test

import com.android.module.datastore.BasePreference

import kotlinx.coroutines.flow.first

suspend fun BasePreference.getStartTempSync(
    defaultValue: Any,
    key: String
): Int {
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
        else -> StartTempAnyFlow(data, key, defaultValue).first() as String
    }
    // Only an Int default yields an Int here; any other default type throws ClassCastException on
    // this cast.
    return value as Int
}
