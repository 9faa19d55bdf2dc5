/*
 * Turns each Preferences snapshot into one Int, read under a single key, and forwards it
 * downstream.
 */
package com.module.network.logic

import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.*
import kotlinx.coroutines.flow.FlowCollector

class IntPreferenceCollector constructor(
    private val collector: FlowCollector<Int>,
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
        // If the key is absent, the Number default is truncated, so 3.9 becomes 3.
        collector.emit(value[intPreferencesKey(key)] ?: (defaultValue as Number).toInt())
    }
}
