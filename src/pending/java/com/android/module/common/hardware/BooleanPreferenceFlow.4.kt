/*
 * Presents a Preferences flow as a Flow of Boolean. Each collect subscribes upstream through a new
 * BooleanPreferenceCollector, so one Boolean is emitted per snapshot; a missing key needs a
 * Boolean default.
 */
package com.android.module.common.hardware

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class BooleanPreferenceFlow(private val flow: Flow<Preferences>,
                            private val key: String,
                            private val defaultValue: Any) : Flow<Boolean> {
    override suspend fun collect(collector: FlowCollector<Boolean>) {
        flow.collect(BooleanPreferenceCollector(collector,key,defaultValue))
    }
}
