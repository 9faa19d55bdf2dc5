/*
 * Exposes an upstream flow as a flow of ints: each collection wraps the downstream collector in a
 * fresh GlEsIntCollector with this key and default.
 */
package com.android.module.common.hardware

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class GlEsIntFlow<T, R>(private val source: Flow<T>, private val key: String, private val defaultValue: R) : Flow<Int> {
    override suspend fun collect(collector: FlowCollector<Int>) {
        source.collect(GlEsIntCollector(collector, key, defaultValue))
    }
}
