package com.android.module.common.hardware

import com.android.module.datastore.BasePreference
import kotlinx.coroutines.flow.first

/**
 * Reads the first stored value for [key], picking the preference key type from
 * [defaultValue], and returns it as a String.
 */
suspend fun BasePreference.getSync(key: String, defaultValue: Any): String = when (defaultValue) {
    is String -> StringPreferenceFlow(dataStore.data, key, defaultValue).first()
    is Int -> IntPreferenceFlow(dataStore.data, key, defaultValue).first()
    is Long -> LongPreferenceFlow(dataStore.data, key, defaultValue).first()
    is Float -> FloatPreferenceFlow(dataStore.data, key, defaultValue).first()
    is Double -> DoublePreferenceFlow(dataStore.data, key, defaultValue).first()
    is Boolean -> BooleanPreferenceFlow(dataStore.data, key, defaultValue).first()
    else -> AnyValueFlow(dataStore.data, key, defaultValue).first()
}.toString()
