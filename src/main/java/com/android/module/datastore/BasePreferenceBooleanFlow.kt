/*
 * Wraps an upstream flow of Preferences so that collecting it yields the boolean under key, or
 * defaultValue, through a BasePreferenceBooleanCollector.
 */
package com.android.module.datastore

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class BasePreferenceBooleanFlow<out T>(
    val upstream: Flow<T>,
    val key: String,
    val defaultValue: Any?
): Flow<T> {
    override suspend fun collect(collector: FlowCollector<T>) {
        upstream.collect(BasePreferenceBooleanCollector<T>(collector as FlowCollector<Any?>, key, defaultValue))
    }
    /**
     * Does the same lookup, but takes an Any? collector directly, so no cast is needed.
     */
    suspend fun collectMapped(collector: FlowCollector<Any?>) {
        upstream.collect(BasePreferenceBooleanCollector(collector, key, defaultValue))
    }
}
