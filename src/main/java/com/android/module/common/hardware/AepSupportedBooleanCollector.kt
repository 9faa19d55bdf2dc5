/*
 * Emits, for each Preferences snapshot, the boolean stored under key to the wrapped collector.
 */
package com.android.module.common.hardware

import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.*
import kotlinx.coroutines.flow.FlowCollector

class AepSupportedBooleanCollector<T>(
    private val collector: FlowCollector<Boolean>,
    private val key: String,
    private val defaultValue: Boolean
) : FlowCollector<Preferences> {

    override suspend fun emit(value: Preferences) {
        // An absent entry emits defaultValue, so downstream never receives null.
        val result = value[booleanPreferencesKey(key)] ?: defaultValue
        collector.emit(result)
    }

}
