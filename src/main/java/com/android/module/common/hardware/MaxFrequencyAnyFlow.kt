/*
 * Exposes a preferences flow as a Flow<Any>. Each collect call subscribes upstream and routes
 * every snapshot through ObjectPreferenceCollector with this key and default.
 */
package com.android.module.common.hardware

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class MaxFrequencyAnyFlow(
    private val flow: Flow<Preferences>,
    private val key: String,
    private val defaultValue: Any,
) : Flow<Any> {
    override suspend fun collect(collector: FlowCollector<Any>) {
        flow.collect(ObjectPreferenceCollector(collector, key, defaultValue))
    }
}
