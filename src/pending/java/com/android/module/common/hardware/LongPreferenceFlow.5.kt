/*
 * Maps each upstream Preferences snapshot to the key's Long through LongPreferenceCollector.
 */
package com.android.module.common.hardware

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class LongPreferenceFlow(
    private val flow: Flow<Preferences>,
    private val key: String,
    private val defaultValue: Any
) : Flow<Long> {
    /**
     * Every collect call starts its own upstream collection; an absent key yields defaultValue as
     * Long, so Int 5 arrives as 5L.
     */
    override suspend fun collect(collector: FlowCollector<Long>) =
        flow.collect(LongPreferenceCollector(collector, key, defaultValue))
}
