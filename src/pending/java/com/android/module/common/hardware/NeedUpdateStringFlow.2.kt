/*
 * Turns a Preferences flow into a String flow for one key, emitting on every upstream snapshot and
 * not only when that key changes.
 */
package com.android.module.common.hardware

import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.stringPreferencesKey
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Access to the flow of String, basic type.
 *
 */
internal class NeedUpdateStringFlow internal constructor(
    private val flow: Flow<Preferences>,
    private val key: String,
    private val defaultValue: String?,
) : Flow<String> {

    override suspend fun collect(collector: FlowCollector<String>) {
        // Collection runs until the downstream collector stops it, as first() does after one item.
        flow.collect {
            val result = it[stringPreferencesKey(key)] ?: defaultValue
            collector.emit(result as String)
        }

    }
}
