/*
 * Exposes one String preference, read from an upstream Preferences flow, as a Flow.
 */
package com.android.module.app.service

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class StringPrefFlow(
    private val flow: Flow<Preferences>,
    private val key: String,
    private val default: String
): Flow<String> {
    override suspend fun collect(collector: FlowCollector<String>) {
        // Each collect wraps the downstream collector in its own StringPrefCollector, which
        // substitutes default.
        flow.collect(StringPrefCollector(collector, key, default))
    }
}
