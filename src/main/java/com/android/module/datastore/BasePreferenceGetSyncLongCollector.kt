/*
 * Turns each upstream Preferences snapshot into the Long stored under keyName and forwards it
 * downstream, one value per snapshot.
 */
package com.android.module.datastore

import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.longPreferencesKey
import kotlinx.coroutines.flow.FlowCollector

class BasePreferenceGetSyncLongCollector(
    private val collector: FlowCollector<Any?>,
    private val keyName: String,
    private val defaultValue: Any?,
) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        // Upstream must emit Preferences; any other value, including null, makes this cast throw.
        val get: Long? = (value as Preferences)[longPreferencesKey(keyName)]

        // A missing key sends defaultValue instead, which may itself be null.
        val result = get ?: defaultValue
        collector.emit(result)
    }
}
