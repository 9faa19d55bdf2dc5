/*
 * Maps each Preferences snapshot to the string stored under the key, or to the default when that
 * key is absent.
 */
package com.android.module.common.hardware

import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.stringPreferencesKey
import kotlinx.coroutines.flow.FlowCollector

class ObjectPrefCollector<T>(
    private val collector: FlowCollector<Any>,
    private val key: String,
    private val defaultValue: Any
): FlowCollector<Preferences> {
    override suspend fun emit(value: Preferences) {
        // The default is emitted uncast, so a non-String default reaches downstream as is.
        val v = value[stringPreferencesKey(key)] ?: defaultValue
        collector.emit(v)
    }
}
