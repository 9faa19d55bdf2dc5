/*
 * Forwards one string entry from each preferences snapshot to a collector typed as Any, or
 * defaultValue unchanged when the key is absent.
 */
package com.android.module.app.ui.test.viewmodel

import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.stringKey
import kotlinx.coroutines.flow.FlowCollector

class StringPrefCollector<T>(
    val collector: FlowCollector<Any>,
    val key: String,
    val defaultValue: Any
) : FlowCollector<T> {

    override suspend fun emit(value: T) {
        val prefs = value as Preferences
        // The default is not cast, so a value of any type passes through.
        val result = prefs[stringKey(key)] ?: defaultValue
        collector.emit(result)
    }
}
