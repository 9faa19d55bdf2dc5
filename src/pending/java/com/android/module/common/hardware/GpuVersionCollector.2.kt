/*
 * Sits between an upstream Preferences flow and a downstream collector. It turns each snapshot
 * into one value, keyed as a string, and GpuVersionFlow creates it.
 */
package com.android.module.common.hardware

import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.stringPreferencesKey
import kotlinx.coroutines.flow.FlowCollector

/**
 * GPU版本流收集器
 * 实现FlowCollector接口,用于在Flow收集过程中转换Preferences为GPU版本号
 */
class GpuVersionCollector(
    private val collector: FlowCollector<Any>,  // 下游收集器
    private val key: String,                    // 键名
    private val defaultValue: Any              // 默认GPU版本值
) : FlowCollector<Preferences> {

    /**
     * 转换并发射数据
     * @param value Preferences数据
     * 执行过程:
     * 1. 从Preferences中获取GPU版本值
     * 2. 如果为空则使用默认值
     * 3. 发送到下游收集器
     */
    override suspend fun emit(value: Preferences) {
        // When the string key is absent, defaultValue is passed through unchanged, so downstream
        // can receive a non-String value.
        val version = value[stringPreferencesKey(key)] ?: defaultValue
        // Emits exactly once per upstream snapshot.
        collector.emit(version)
    }
}
