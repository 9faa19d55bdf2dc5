/*
 * Reads a preference once by picking a typed flow from defaultValue's runtime type and suspending
 * until its first emission.
 */
package com.module.benchmark.test

import com.android.module.datastore.BasePreference

import kotlinx.coroutines.flow.first

/**
 * 将 Flow 转为同步返回
 */
@Suppress("UNCHECKED_CAST")
suspend fun <T : Any> BasePreference.testSendSuccessSync(defaultValue: T, key: String): T{
    // The default's literal type decides the flow: 0 selects IntPreferenceFlow, while 0L selects
    // LongPreferenceFlow.
    return when(defaultValue){
        is String -> defaultValue.let {
            StringValueFlow(dataStore.data, key, defaultValue).first()
        }
        is Int -> defaultValue.let {
            IntPreferenceFlow(dataStore.data, key, defaultValue).first()
        }
        is Long -> defaultValue.let {
            LongPreferenceFlow(dataStore.data, key, defaultValue).first()
        }
        is Float -> defaultValue.let {
            FloatPreferenceFlow(dataStore.data, key, defaultValue).first()
        }
        is Double -> defaultValue.let {
            DoublePreferenceFlow(dataStore.data, key, defaultValue).first()
        }
        is Boolean -> defaultValue.let {
            BooleanPreferenceFlow(dataStore.data, key, defaultValue).first()
        }
        else -> TestSendSuccessFlow(dataStore.data, key, defaultValue).first()
    } as T
}
