/*
 * Builds a cold Flow<Any> over a Preferences flow. Each collect subscribes upstream afresh and
 * maps every snapshot to the stored string or the default.
 */
package com.android.module.common.hardware

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * GPU版本流构建器
 * 用于将Preferences流转换为GPU版本号流
 */
class GpuVersionFlow(
    private val flow: Flow<Preferences>,  // 原始Preferences流
    private val key: String,              // 键名
    private val defaultValue: Any         // 默认GPU版本值
) : Flow<Any> {

    /**
     * 收集流数据并转换为GPU版本号
     * @param collector 下游收集器
     * 使用自定义收集器进行数据转换和分发
     */
    override suspend fun collect(collector: FlowCollector<Any>) {
        // Each collect call gets its own GpuVersionCollector, so concurrent collectors share no
        // state. getSync's first() stops collection after one value.
        flow.collect(
            GpuVersionCollector(
                collector = collector,
                key = key,
                defaultValue = defaultValue
            )
        )
    }
}
