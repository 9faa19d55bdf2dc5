/*
 * Maps each Preferences snapshot to the string under key, or to defaultValue, through
 * StringPreferenceCollector.
 */
package com.android.module.common.hardware

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * The element type is Any because defaultValue is emitted uncast and need not be a String.
 */
class StringPreferenceFlow(val f: Flow<Preferences>, val key: String, val defaultValue: Any) : Flow<Any> {
    override suspend fun collect(collector: FlowCollector<Any>) {
        f.collect(StringPreferenceCollector(collector, key, defaultValue))
    }
}
