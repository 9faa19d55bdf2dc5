package com.android.module.common.hardware

import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.intPreferencesKey
import kotlinx.coroutines.flow.FlowCollector

/**
 * OpenGL ES版本整型流收集器
 * @property collector 数据收集器
 * @property key DataStore键名
 * @property defaultValue 默认版本号
 */
class GlEsVersionIntCollector(
    private val collector: FlowCollector<Int>,
    private val key: String,
    private val defaultValue: Any,
) : FlowCollector<Preferences> {

    /**
     * 转换并发射数据
     * @param value Preferences数据
     * 执行流程:
     * 1. 从Preferences中获取版本号
     * 2. 如果为空使用默认值
     * 3. 转换为Int并发送
     */
    override suspend fun emit(value: Preferences) {
        // A stored Int wins; otherwise defaultValue must be a Number, and toInt truncates, so 2L
        // gives 2 and 3.9 gives 3.
        val version = value[intPreferencesKey(key)] ?: (defaultValue as Number).toInt()

        collector.emit(version)
    }
}
