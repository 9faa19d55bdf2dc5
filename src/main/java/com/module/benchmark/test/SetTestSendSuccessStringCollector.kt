/*
 * Maps each Preferences snapshot to one String setting and passes it to a downstream collector.
 */
package com.module.benchmark.test

import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.stringPreferencesKey
import kotlinx.coroutines.flow.FlowCollector

/** Emits the stored string for [key], or [defaultValue] when it is missing. */
class SetTestSendSuccessStringCollector(
    private val collector: FlowCollector<String?>,
    private val key: String,
    private val defaultValue: Any?
) : FlowCollector<Any?> {
    /**
     * The cast applies only to defaultValue, so it runs only when the key is absent; a non-String
     * default then throws ClassCastException.
     */
    override suspend fun emit(value: Any?) {
        // Source elements must be Preferences.
        collector.emit((value as Preferences)[stringPreferencesKey(key)] ?: defaultValue as String?)
    }
}
