/*
 * Reads one preference value as a one-shot suspend call by wrapping the DataStore data stream in a
 * typed flow and taking its first emission.
 */
package com.android.module.app.service

import com.android.module.datastore.BasePreference
import kotlinx.coroutines.flow.first

/**
 * 从 DataStore 读取偏好值，按默认值的类型选择对应的键类型，结果按默认值的类型返回。
 */
@Suppress("UNCHECKED_CAST")
internal suspend fun <T> BasePreference.getSync(key: String, defaultValue: T): T {
    // first() suspends until the current snapshot arrives, then cancels collection; a null default
    // matches no is-check and goes to ObjectValueFlow.
    return when (defaultValue) {
        is String -> StringPreferenceFlow(dataStore.data, key, defaultValue).first()
        is Int -> IntPreferenceFlow(dataStore.data, key, defaultValue).first()
        is Long -> LongPreferenceFlow(dataStore.data, key, defaultValue).first()
        is Float -> FloatPreferenceFlow(dataStore.data, key, defaultValue).first()
        is Double -> DoublePreferenceFlow(dataStore.data, key, defaultValue).first()
        is Boolean -> BooleanPreferenceFlow(dataStore.data, key, defaultValue).first()
        else -> ObjectValueFlow(dataStore.data, key, defaultValue).first()
    } as T
}
