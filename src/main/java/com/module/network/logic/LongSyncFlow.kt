/*
 * Exposes a Preferences flow as a Flow of Long. Each collect wraps the downstream collector in a
 * fresh LongSyncCollector, which emits one value per snapshot.
 */
package com.module.network.logic

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class LongSyncFlow(
    private val flow: Flow<Preferences>,
    private val key: String,
    private val defaultValue: Any
): Flow<Long> {
    override suspend fun collect(collector: FlowCollector<Long>) {
        flow.collect(LongSyncCollector(collector, key, defaultValue))
    }
}
