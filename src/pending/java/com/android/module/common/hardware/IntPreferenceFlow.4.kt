/*
 * Turns a stream of preference snapshots into a stream of ints, one per snapshot: the int stored
 * under key, or defaultValue converted when the key is absent.
 */
package com.android.module.common.hardware

import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.PreferencesKeys
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class IntPreferenceFlow(
    private val flow: Flow<Preferences>,
    private val key: String,
    private val defaultValue: Any?
) : Flow<Int> {

    override suspend fun collect(collector: FlowCollector<Int>) {
        flow.collect(object : FlowCollector<Preferences> {
            override suspend fun emit(value: Preferences) {
                // The default is converted only when the key is missing; a Double default of 3.9
                // becomes 3, and a non-Number default fails the cast.
                collector.emit(
                    value[PreferencesKeys.intKey(key)] ?: (defaultValue as Number).toInt()
                )
            }
        })
    }
}
