/*
 * Exposes a Preferences flow as a Flow of Float. Each collect wraps the downstream collector in a
 * fresh FloatSyncCollector, which emits one value per snapshot.
 */
package com.module.network.logic

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class FloatSyncFlow(
    private val flow: Flow<Preferences>,
    private val key: String,
    private val defaultValue: Any
) : Flow<Float> {
    override suspend fun collect(collector: FlowCollector<Float>) {
        flow.collect(FloatSyncCollector(collector, key, defaultValue))
    }
}
