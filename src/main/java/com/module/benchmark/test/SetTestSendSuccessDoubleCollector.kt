/*
 * Turns each upstream Preferences snapshot into its double value for key and emits that value
 * downstream.
 */
package com.module.benchmark.test

import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.*
import kotlinx.coroutines.flow.FlowCollector

// Double
class SetTestSendSuccessDoubleCollector<T>(private val collector: FlowCollector<T>, private val key: String, private val defaultValue: Any?) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        // The default is converted only when key is absent, so an Int 3 becomes 3.0; it must then
        // be a Number.
        val resValue = (value as Preferences)[doublePreferencesKey(key)] ?: (defaultValue as Number).toDouble()
        collector.emit(resValue as T)
    }
}
