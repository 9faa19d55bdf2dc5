/*
 * Presents a Preferences flow as a Float flow; each collect call starts a new collection of
 * source, and TempFloatPrefCollector turns every snapshot into a Float.
 */
package com.module.benchmark.test

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class TempFloatPrefFlow(
    private val source: Flow<Preferences>,
    private val key: String,
    private val defaultValue: Any?
) : Flow<Float> {
    override suspend fun collect(collector: FlowCollector<Float>) {
        source.collect(TempFloatPrefCollector(collector, key, defaultValue))
    }
}
