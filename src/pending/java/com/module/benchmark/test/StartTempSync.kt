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
        is String -> StartTempStringFlow(data, key, defaultValue).first()
        is Int -> StartTempIntFlow(data, key, defaultValue).first()
        is Long -> StartTempLongFlow(data, key, defaultValue).first()
        is Float -> StartTempFloatFlow(data, key, defaultValue).first()
        is Double -> StartTempDoubleFlow(data, key, defaultValue).first()
        is Boolean -> StartTempBooleanFlow(data, key, defaultValue).first()
        else -> StartTempAnyFlow(data, key, defaultValue).first() as String
    }
    // Only an Int default yields an Int here; any other default type throws ClassCastException on
    // this cast.
    return value as Int
}
