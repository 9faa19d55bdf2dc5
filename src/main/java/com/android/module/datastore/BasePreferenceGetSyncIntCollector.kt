/*
 * Turns each upstream Preferences snapshot into the Int stored under keyName and forwards it
 * downstream, one value per snapshot.
 */
package com.android.module.datastore

import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.intPreferencesKey
import kotlinx.coroutines.flow.FlowCollector

class BasePreferenceGetSyncIntCollector(
    private val collector: FlowCollector<Any?>,
    private val keyName: String,
    private val defaultValue: Any?,
) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        // Upstream must emit Preferences; any other value makes this cast throw.
        val get: Int? = (value as Preferences)[intPreferencesKey(keyName)]

        // For example, a snapshot holding 3 under keyName sends 3, while one without the key sends
        // defaultValue.
        val result = get ?: defaultValue
        collector.emit(result)
    }
}
