/*
 * Reads one float setting from each Preferences snapshot in an upstream flow and passes it to the
 * wrapped collector, one float per upstream emission.
 */
package com.android.module.common.hardware

import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.*
import kotlinx.coroutines.flow.FlowCollector

class GlEsFloatCollector<T, R>(private val collector: FlowCollector<Float>, private val key: String, private val defaultValue: R) : FlowCollector<T> {

    override suspend fun emit(value: T) {
        val key = floatPreferencesKey(this.key)
        val value = (value as Preferences)[key]
        collector.emit(
            when {
                // If the key is absent, the fallback is defaultValue as a Number; for example, 3L
                // becomes 3.0f.
                value != null -> value
                else -> (defaultValue as Number).toFloat()
            }
        )
    }
}
