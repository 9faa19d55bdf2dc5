/*
 * Cold Flow that wraps a Preferences flow and emits one value per upstream snapshot through
 * MinFrequencyObjectCollector.
 */
package com.android.module.common.hardware

import androidx.datastore.preferences.core.Preferences

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 *  对象类型 Flow
 *
 */
class MinFrequencyObjectFlow<T>(private val upstream: Flow<Preferences>, private val key: String, private val defaultValue: Any?): Flow<T?>
{
    override suspend fun collect(collector: FlowCollector<T?>)
    {
        // Nothing runs until collect is called, and each call collects upstream anew.
        upstream.collect(MinFrequencyObjectCollector(collector, key, defaultValue))
    }
}
