package com.module.benchmark.test

import com.android.module.datastore.BasePreference
import kotlinx.coroutines.flow.first

/**
 * 获取电池电量(同步)
 */
suspend fun BasePreference.getBatteryLevelSync(
    key: String,
    defaultValue: Any,
): Int {
    // 按 defaultValue 的类型选择对应的读取 Flow，取第一个值
    return when (defaultValue) {
        is String -> StringValueFlow(dataStore.data, key, defaultValue)
        is Int -> BatteryLevelIntFlow(dataStore.data, key, defaultValue)
        is Long -> BatteryLevelLongFlow(dataStore.data, key, defaultValue)
        is Float -> BatteryLevelFloatFlow(dataStore.data, key, defaultValue)
        is Double -> BatteryLevelDoubleFlow(dataStore.data, key, defaultValue)
        is Boolean -> BatteryLevelBooleanFlow(dataStore.data, key, defaultValue)
        else -> BatteryLevelAnyFlow(dataStore.data, key, defaultValue)
    }.first() as Int
}
