package com.module.network.logic

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Cold flow: every collect starts a fresh collection of the source preferences and passes each
 * snapshot to AnyPreferenceValueCollector.
 */
class ObjectPreferenceFlow constructor(
    private val flow: Flow<Preferences>,
    /**
     * 要读取的 key
     */
    private val key: String,
    /**
     * 默认值，不能传空
     */
    private val defaultValue: Any,

): Flow<Any> {

    override suspend fun collect(collector: FlowCollector<Any>) {
        flow.collect(
            AnyPreferenceValueCollector(
                collector,
                key = key,
                defaultValue,
            )
        )
    }
}
