package com.android.module.common.hardware

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class AnyValueFlow(
    private val flow: Flow<Preferences>,
    private val key: String,
    private val defaultValue: Any,
) : Flow<Any> {
    /**
     * Each collect call collects [flow] again and hands every snapshot to ObjectPreferenceCollector with
     * [key] and [defaultValue].
     */
    override suspend fun collect(collector: FlowCollector<Any>) =
        flow.collect(ObjectPreferenceCollector(collector, key, defaultValue))
}
