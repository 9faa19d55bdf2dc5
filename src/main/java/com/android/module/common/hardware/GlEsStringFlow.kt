/*
 * Exposes an upstream flow as a flow of strings by collecting the source through a new
 * GlEsStringCollector, built from this key and default, on each collect.
 */
package com.android.module.common.hardware

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class GlEsStringFlow<T, R>(private val source: Flow<T>, private val key: String, private val defaultValue: R) : Flow<String> {
    override suspend fun collect(collector: FlowCollector<String>) {
        source.collect(GlEsStringCollector<T, R>(collector, key, defaultValue))
    }
}
