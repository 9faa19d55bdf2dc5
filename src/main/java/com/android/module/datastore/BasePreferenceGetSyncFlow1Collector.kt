/*
 * Wraps a downstream collector so that a flow of Preferences becomes a flow of one setting. Each
 * snapshot is read as it arrives and forwarded at once, so downstream gets one value per snapshot
 * even when that key did not change.
 */
package com.android.module.datastore

import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.stringPreferencesKey
import kotlinx.coroutines.flow.FlowCollector

/**
 * Maps each upstream Preferences snapshot to the String stored under keyName (the first, String,
 * branch of the synchronous read).
 */
class BasePreferenceGetSyncFlow1Collector(
    private val collector: FlowCollector<Any?>,
    private val keyName: String,
    private val defaultValue: Any?,
) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        // Upstream must emit Preferences; any other value, including null, fails this cast.
        val get: String? = (value as Preferences)[stringPreferencesKey(keyName)]
        // An absent key yields defaultValue, which need not be a String.
        collector.emit(get ?: defaultValue)
    }
}
