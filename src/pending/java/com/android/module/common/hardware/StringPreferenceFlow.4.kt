/*
 * Turns a stream of preference snapshots into a stream of strings, one per snapshot: the string
 * under key, or defaultValue when absent.
 */
package com.android.module.common.hardware

import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.PreferencesKeys
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class StringPreferenceFlow(
    private val flow: Flow<Preferences>,
    private val key: String,
    private val defaultValue: Any?
) : Flow<String> {

    override suspend fun collect(collector: FlowCollector<String>) {
        flow.collect(object : FlowCollector<Preferences> {
            override suspend fun emit(value: Preferences) {
                // The cast binds tighter than the elvis operator, so it runs only when the key is
                // absent; a default of 5 fails rather than becoming "5".
                collector.emit(
                    value[PreferencesKeys.stringKey(key)] ?: defaultValue as String
                )
            }
        })
    }
}
