package com.android.module.common.hardware

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * OpenGL ES版本字符串流构建器
 * 用于将Preferences流转换为版本字符串流
 * @property flow 原始Preferences流
 * @property key DataStore键名
 * @property defaultValue 默认版本字符串
 */
class GlEsVersionStringFlow(
    private val flow: Flow<Preferences>,
    private val key: String,
    private val defaultValue: Any,
) : Flow<String> {

    /**
     * 收集数据并转换为版本字符串
     * @param collector 数据收集器
     * 使用GlEsVersionStringCollector转换数据
     */
    override suspend fun collect(collector: FlowCollector<String>) {
        // Each collect call subscribes to the upstream flow anew. When the key is absent,
        // defaultValue must be a String, or the collector's cast throws.
        flow.collect(
            GlEsVersionStringCollector(
                collector = collector,
                key = key,
                defaultValue = defaultValue
            )
        )
    }
}
