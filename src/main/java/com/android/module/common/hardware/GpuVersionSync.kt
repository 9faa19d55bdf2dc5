/*
 * Reads one value from a DataStore preferences snapshot and returns it as text. The runtime type
 * of defaultValue picks the typed key, and the default is returned when the key is absent. Any
 * other default type goes through GpuVersionFlow, which looks the key up as a string.
 */
package com.android.module.common.hardware

import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.doublePreferencesKey
import androidx.datastore.preferences.core.floatPreferencesKey
import androidx.datastore.preferences.core.intPreferencesKey
import androidx.datastore.preferences.core.longPreferencesKey
import androidx.datastore.preferences.core.stringPreferencesKey
import com.android.module.datastore.BasePreference
import kotlinx.coroutines.flow.first

/**
 * GPU版本同步获取函数
 * 根据默认值的类型从DataStore中读取对应类型的值
 * @param T 继承自BasePreference的类型
 * @param defaultValue 默认GPU版本值
 * @param context 偏好存储对象
 * @param key DataStore中的键名
 * @return GPU版本号字符串
 */
suspend fun <T : BasePreference> getSync(
    defaultValue: Any,
    context: T,
    key: String,
): String {
    // Each branch suspends until DataStore gives its first snapshot. For example, defaultValue 3
    // (an Int) reads intPreferencesKey(key) and returns "3" when the key is missing.
    return when (defaultValue) {
        is String -> context.dataStore.data.first()[stringPreferencesKey(key)] ?: defaultValue
        is Int -> context.dataStore.data.first()[intPreferencesKey(key)] ?: defaultValue
        is Long -> context.dataStore.data.first()[longPreferencesKey(key)] ?: defaultValue
        is Float -> context.dataStore.data.first()[floatPreferencesKey(key)] ?: defaultValue
        is Double -> context.dataStore.data.first()[doublePreferencesKey(key)] ?: defaultValue
        is Boolean -> context.dataStore.data.first()[booleanPreferencesKey(key)] ?: defaultValue
        else -> GpuVersionFlow(context.dataStore.data, key, defaultValue).first()
    }.toString()
}
