/*
 * Exposes one Int preference, read from an upstream Preferences flow, as a Flow.
 */
package com.android.module.app.service

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class IntPrefFlow(
    private val flow: Flow<Preferences>,
    private val key: String,
    private val default: Int
): Flow<Int> {
    override suspend fun collect(collector: FlowCollector<Int>) {
        // Each collect wraps the downstream collector in its own IntPrefCollector.
        flow.collect(IntPrefCollector(collector, key, default))
    }
}
