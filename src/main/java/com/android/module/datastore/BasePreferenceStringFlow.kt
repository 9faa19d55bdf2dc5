/*
 * Wraps an upstream flow of Preferences so that collecting it emits the string under key, or
 * defaultValue, through a BasePreferenceStringCollector.
 */
package com.android.module.datastore

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class BasePreferenceStringFlow<out T>(
    val upstream: Flow<T>,
    val key: String,
    val defaultValue: Any?
): Flow<T> {
    override suspend fun collect(collector: FlowCollector<T>) {
        // The downstream collector is cast to accept Any?, so it gets String or defaultValue
        // values whatever its T.
        upstream.collect(BasePreferenceStringCollector<T>(collector as FlowCollector<Any?>, key, defaultValue))
    }
    suspend fun collectMapped(collector: FlowCollector<Any?>) {
        upstream.collect(BasePreferenceStringCollector(collector, key, defaultValue))
    }
}
