/*
 * Exposes an upstream flow as a flow of floats: each collection wraps the downstream collector in
 * a fresh GlEsFloatCollector with this key and default.
 */
package com.android.module.common.hardware

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class GlEsFloatFlow<T, R>(private val source: Flow<T>, private val key: String, private val defaultValue: R) : Flow<Float> {
    override suspend fun collect(collector: FlowCollector<Float>) {
        source.collect(GlEsFloatCollector(collector, key, defaultValue))
    }
}
