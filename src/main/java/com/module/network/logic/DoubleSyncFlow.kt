/*
 * Exposes a Preferences flow as a Flow of Double. Each collect wraps the downstream collector in a
 * fresh DoubleSyncCollector, which emits one value per snapshot.
 */
package com.module.network.logic

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class DoubleSyncFlow(
    private val flow: Flow<Preferences>,
    private val key: String,
    private val defaultValue: Any
) : Flow<Double> {
    override suspend fun collect(collector: FlowCollector<Double>) {
        flow.collect(DoubleSyncCollector(collector, key, defaultValue))
    }
}
