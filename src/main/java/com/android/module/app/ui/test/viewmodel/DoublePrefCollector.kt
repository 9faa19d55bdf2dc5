/*
 * Forwards one double entry from each preferences snapshot to a wrapped collector, or the default
 * when the key is absent.
 */
package com.android.module.app.ui.test.viewmodel

import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.doublePreferencesKey
import kotlinx.coroutines.flow.FlowCollector

class DoublePrefCollector<T>(
    val collector: FlowCollector<Double>,
    val key: String,
    val defaultValue: Any
) : FlowCollector<T> {

    override suspend fun emit(value: T) {
        val prefs = value as Preferences
        // Any Number default is converted, so an absent key with default 3 emits 3.0.
        val result = prefs[doublePreferencesKey(key)] ?: (defaultValue as Number).toDouble()
        collector.emit(result)
    }
}
