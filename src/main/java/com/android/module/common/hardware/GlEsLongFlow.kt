/*
 * Exposes an upstream flow as a flow of longs: each collection wraps the downstream collector in a
 * fresh GlEsLongCollector with this key and default.
 */
package com.android.module.common.hardware

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class GlEsLongFlow<T, R>(private val source: Flow<T>, private val key: String, private val defaultValue: R) : Flow<Long> {
    override suspend fun collect(collector: FlowCollector<Long>) {
        source.collect(GlEsLongCollector(collector, key, defaultValue))
    }
}
