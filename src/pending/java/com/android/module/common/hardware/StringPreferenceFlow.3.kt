/*
 * Exposes one String key of a Preferences flow as a Flow<String>.
 */
package com.android.module.common.hardware

import androidx.datastore.preferences.core.Preferences

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class StringPreferenceFlow(private val flow: Flow<Preferences>, private val key: String, private val defaultValue: Any?): Flow<String> {
    override suspend fun collect(collector: FlowCollector<String>) {
        // Each snapshot passes through StringPreferenceCollector, which falls back to the default
        // when the key is absent.
        flow.collect(StringPreferenceCollector(collector, key, defaultValue))
    }
}
