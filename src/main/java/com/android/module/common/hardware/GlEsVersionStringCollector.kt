package com.android.module.common.hardware

import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.stringPreferencesKey
import kotlinx.coroutines.flow.FlowCollector

/**
 * OpenGL ES版本字符串流收集器
 * @property collector 数据收集器
 * @property key DataStore键名
 * @property defaultValue 默认版本字符串
 */
class GlEsVersionStringCollector(
    private val collector: FlowCollector<String>,
    private val key: String,
    private val defaultValue: Any,
) : FlowCollector<Preferences> {

    /**
     * 转换并发射数据
     * @param value Preferences数据
     * 执行流程:
     * 1. 从Preferences中获取版本字符串
     * 2. 如果为空使用默认值
     * 3. 发送处理后的数据
     */
    override suspend fun emit(value: Preferences) {
        // 获取字符串类型的版本号
        val version = value[stringPreferencesKey(key)] ?: defaultValue as String

        // 发送版本字符串数据
        collector.emit(version)
    }
}
