/*
 * Exposes a Float view of a Preferences flow: each collect call collects source anew through a
 * PrefFloatCollector holding the caller's collector, key and default.
 */
package com.android.module.app.ui.test.viewmodel

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class PrefFloatFlow(
    private val source: Flow<Preferences>,
    private val key: String,
    private val defaultValue: Any,
) : Flow<Float> {
    public override suspend fun collect(collector: FlowCollector<Float>) {
        source.collect(PrefFloatCollector(
            collector, key, defaultValue
        ))
    }
}
