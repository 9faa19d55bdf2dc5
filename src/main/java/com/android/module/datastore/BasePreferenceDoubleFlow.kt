/*
 * Each collection passes every upstream item, together with key and defaultValue, to a
 * BasePreferenceDoubleCollector that feeds the downstream collector.
 */
package com.android.module.datastore

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class BasePreferenceDoubleFlow<out T>(
    val upstream: Flow<T>,
    val key: String,
    val defaultValue: Any?
): Flow<T> {
    override suspend fun collect(collector: FlowCollector<T>) {
        upstream.collect(BasePreferenceDoubleCollector<T>(collector as FlowCollector<Any?>, key, defaultValue))
    }
    /**
     * Takes an Any? collector, so it skips the cast that collect needs.
     */
    suspend fun collectMapped(collector: FlowCollector<Any?>) {
        upstream.collect(BasePreferenceDoubleCollector(collector, key, defaultValue))
    }
}
