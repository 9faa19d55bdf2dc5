/*
 * Turns a flow of Preferences into a flow of strings. Each element is cast, its string value under
 * key is looked up, and the result goes to the wrapped collector, with defaultValue used when the
 * key is absent.
 */
package com.android.module.common.hardware

import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.stringPreferencesKey
import kotlinx.coroutines.flow.FlowCollector

class GlEsStringCollector<T, R>(private val collector: FlowCollector<String>, private val key: String, private val defaultValue: R) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        // Source elements must be Preferences; a missing key yields defaultValue, which must be a
        // String.
        collector.emit((value as Preferences)[stringPreferencesKey(key)] ?: defaultValue as String)
    }
}
