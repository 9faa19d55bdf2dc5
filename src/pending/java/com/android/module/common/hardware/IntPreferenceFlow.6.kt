/*
 * Maps each upstream Preferences snapshot to the key's Int through IntPreferenceCollector.
 */
package com.android.module.common.hardware

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class IntPreferenceFlow(
    private val flow: Flow<Preferences>,
    private val key: String,
    private val defaultValue: Any
) : Flow<Int> {
    /**
     * When the key is absent, defaultValue is cast to Number and truncated, so 2.9 arrives as 2.
     */
    override suspend fun collect(collector: FlowCollector<Int>) =
        flow.collect(IntPreferenceCollector(collector, key, defaultValue))
}
