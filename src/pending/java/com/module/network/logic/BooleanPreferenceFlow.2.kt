/*
 * Exposes one preference key as a Flow<Boolean>. Each collect passes every snapshot of source to
 * BooleanPreferenceValueCollector with key and defaultValue.
 */
package com.module.network.logic

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class BooleanPreferenceFlow(
    private val source: Flow<Preferences>,
    private val key: String,
    private val defaultValue: Any?,
) : Flow<Boolean> {
    override suspend fun collect(collector: FlowCollector<Boolean>) {
        source.collect(BooleanPreferenceValueCollector(collector, key, defaultValue))
    }
}
