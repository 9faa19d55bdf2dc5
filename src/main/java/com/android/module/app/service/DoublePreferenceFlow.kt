/*
 * Exposes a Preferences flow as a Flow<Double>; each collection subscribes to the source and a
 * DoublePreferenceCollector converts every snapshot.
 */
package com.android.module.app.service

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class DoublePreferenceFlow(
    private val flow: Flow<Preferences>,
    private val key: String,
    private val defaultValue: Any
) : Flow<Double> {
    override suspend fun collect(
        collector: FlowCollector<Double>
    ) {
        flow.collect(DoublePreferenceCollector(collector, key, defaultValue))
    }
}
