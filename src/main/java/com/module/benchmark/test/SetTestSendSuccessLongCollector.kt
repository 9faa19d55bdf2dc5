/*
 * Turns each upstream Preferences snapshot into its long value for key and emits that value
 * downstream.
 */
package com.module.benchmark.test

import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.*
import kotlinx.coroutines.flow.FlowCollector

// Long
class SetTestSendSuccessLongCollector<T>(private val collector: FlowCollector<T>, private val key: String, private val defaultValue: Any?) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        // An absent key falls back to the Number default, so an Int 7 becomes 7L.
        val resValue = (value as Preferences)[longPreferencesKey(key)] ?: (defaultValue as Number).toLong()
        collector.emit(resValue as T)
    }
}
