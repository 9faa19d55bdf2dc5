/*
 * Turns a stream of Preferences snapshots into booleans, one per snapshot, by reading key through
 * BooleanPreferenceCollector.
 */
package com.android.module.common.hardware

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class BooleanPreferenceFlow(val f: Flow<Preferences>, val key: String, val defaultValue: Any) : Flow<Boolean> {
    override suspend fun collect(collector: FlowCollector<Boolean>) {
        // When key is absent, defaultValue must be a Boolean or the collector's cast throws.
        f.collect(BooleanPreferenceCollector(collector, key, defaultValue))
    }
}
