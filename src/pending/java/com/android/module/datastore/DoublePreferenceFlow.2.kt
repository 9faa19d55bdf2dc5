package com.android.module.datastore

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * A Flow<Double> that emits the double stored under a key for each preferences snapshot.
 *
 * @property source The source flow of preferences
 * @property key The key to observe in the preferences
 * @property defaultValue The default value to emit if the key doesn't exist
 */
internal class DoublePreferenceFlow(
    private val source: Flow<Preferences>,
    private val key: String,
    private val defaultValue: Any,
) : Flow<Double> {
    /**
     * Each collection starts a new collection of source, and a value is emitted for every
     * snapshot, even when it is unchanged.
     */
    override suspend fun collect(collector: FlowCollector<Double>) {
        source.collect(DoublePreferenceCollector(collector, key, defaultValue))
    }
}
