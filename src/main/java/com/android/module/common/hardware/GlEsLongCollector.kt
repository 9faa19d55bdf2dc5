/*
 * Reads one long setting from each Preferences snapshot in an upstream flow and passes it to the
 * wrapped collector, one long per upstream emission.
 */
package com.android.module.common.hardware

import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.*
import kotlinx.coroutines.flow.FlowCollector

class GlEsLongCollector<T, R>(private val collector: FlowCollector<Long>, private val key: String, private val defaultValue: R) : FlowCollector<T> {

    override suspend fun emit(value: T) {
        val key = longPreferencesKey(this.key)
        val value = (value as Preferences)[key]
        collector.emit(
            when {
                // If the key is absent, defaultValue is used and truncated by toLong; for example,
                // 7.5 becomes 7L.
                value != null -> value
                else -> (defaultValue as Number).toLong()
            }
        )
    }
}
