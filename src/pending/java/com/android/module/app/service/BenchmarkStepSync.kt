package com.android.module.app.service

import com.android.module.datastore.BasePreference
import kotlinx.coroutines.flow.first

/**
 * 从 DataStore 读取偏好值，按默认值的类型选择对应的键类型，结果按 Int 返回。
 */
internal suspend fun BasePreference.getSync(key: String, defaultValue: Any): Int {
    // first() takes only the current stored value and cancels collection, so this returns after
    // one read instead of following later changes.
    return when (defaultValue) {
        is String -> getDataStore().data.StringPreferenceFlow(key, defaultValue).first()
        is Int -> getDataStore().data.IntPreferenceFlow(key, defaultValue).first()
        is Long -> getDataStore().data.LongPreferenceFlow(key, defaultValue).first()
        is Float -> getDataStore().data.FloatPreferenceFlow(key, defaultValue).first()
        is Double -> getDataStore().data.DoublePreferenceFlow(key, defaultValue).first()
        is Boolean -> getDataStore().data.BooleanPreferenceFlow(key, defaultValue).first()
        else -> getDataStore().data.ObjectPreferenceFlow(key, defaultValue).first() as String
    } as Int
}
