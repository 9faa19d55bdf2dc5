/*
 * Turns each Preferences snapshot into the String stored under one key and forwards it downstream.
 */
package com.module.network.logic

import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.*
import kotlinx.coroutines.flow.FlowCollector

class StringPreferenceCollector constructor(
    private val collector: FlowCollector<String>,
    /**
     * 要读取的 key
     */
    private val key: String,
    /**
     * 默认值，不能传空
     */
    private val defaultValue: Any,

): FlowCollector<Preferences> {

    override suspend fun emit(value: Preferences) {
        // If the key is absent, defaultValue must be a String or the cast throws.
        collector.emit(value[stringPreferencesKey(key)] ?: defaultValue as String)
    }
}
