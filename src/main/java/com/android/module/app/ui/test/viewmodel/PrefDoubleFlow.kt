/*
 * Exposes a Double view of a Preferences flow: each collect call collects source anew through a
 * PrefDoubleCollector holding the caller's collector, key and default.
 */
package com.android.module.app.ui.test.viewmodel

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class PrefDoubleFlow(
    private val source: Flow<Preferences>,
    private val key: String,
    private val defaultValue: Any,
) : Flow<Double> {
    public override suspend fun collect(collector: FlowCollector<Double>) {
        source.collect(PrefDoubleCollector(
            collector, key, defaultValue
        ))
    }
}
