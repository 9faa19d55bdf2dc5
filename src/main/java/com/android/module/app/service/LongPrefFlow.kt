/*
 * Exposes one Long preference, read from an upstream Preferences flow, as a Flow.
 */
package com.android.module.app.service

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class LongPrefFlow(
    private val flow: Flow<Preferences>,
    private val key: String,
    private val default: Long
): Flow<Long> {
    override suspend fun collect(collector: FlowCollector<Long>) {
        // Each collect wraps the downstream collector in its own LongPrefCollector.
        flow.collect(LongPrefCollector(collector, key, default))
    }
}
