/*
 * Turns each upstream Preferences snapshot into its float value for key and emits that value
 * downstream.
 */
package com.module.benchmark.test

import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.*
import kotlinx.coroutines.flow.FlowCollector

// Float
class SetTestSendSuccessFloatCollector<T>(private val collector: FlowCollector<T>, private val key: String, private val defaultValue: Any?) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        // A stored float wins; otherwise the Number default is converted, so a Double 2.5 becomes
        // 2.5f.
        val resValue = (value as Preferences)[floatPreferencesKey(key)] ?: (defaultValue as Number).toFloat()
        collector.emit(resValue as T)
    }
}
