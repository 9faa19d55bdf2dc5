/*
 * Exposes one named Boolean preference from a DataStore Preferences stream.
 */
package com.android.module.common.hardware

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class BooleanPrefFlow(
    private val flow: Flow<Preferences>,
    private val key: String,
    private val defaultValue: Any
): Flow<Boolean> {
    override suspend fun collect(collector: FlowCollector<Boolean>) {
        // The cast throws ClassCastException at collect time when defaultValue is not a Boolean.
        flow.collect(BooleanPrefCollector(collector, key, defaultValue as Boolean))
    }
}
