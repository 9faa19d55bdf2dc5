/*
 * Reads one value from a preference DataStore inside a coroutine and picks a typed flow wrapper
 * from the default value's runtime type. The DataStore data flow goes into that wrapper, and
 * `first()` takes a single snapshot. The call suspends until the store emits once and then stops
 * collecting.
 */
package com.android.module.common.hardware

import com.android.module.datastore.BasePreference

import kotlinx.coroutines.flow.first

/**
 *  在 suspend 函数中从 [BasePreference] 同步读取 key 对应的值，并按默认值的类型返回
 */
@Suppress("UNCHECKED_CAST")
suspend inline fun <T> getSyncMinFrequency(defaultValue: T,
                                       preference: BasePreference,
                                       key: String): T
{
    // The branch result is cast to T without a runtime check. With a default of 3, the Int branch
    // runs and its Int is returned as T.
    return preference.dataStore.data.let()
    {
        // The default's runtime type picks which key type is read.
        when (defaultValue)
        {
            is String -> MinFrequencyStringFlow(it, key, defaultValue).first()
            is Int -> MinFrequencyIntFlow(it, key, defaultValue).first()
            is Long -> LongPreferenceFlow(it, key, defaultValue).first()
            is Float -> FloatPreferenceFlow(it, key, defaultValue).first()
            is Double -> DoublePreferenceFlow(it, key, defaultValue).first()
            is Boolean -> BooleanPreferenceFlow(it, key, defaultValue).first()
            else -> MinFrequencyObjectFlow<Any>(it, key, defaultValue).first()
        } as T
    }
}
