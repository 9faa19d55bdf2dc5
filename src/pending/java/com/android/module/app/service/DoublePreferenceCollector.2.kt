/*
 * Turns each Preferences snapshot into one Double, read through a double key built from key, and
 * passes it to the wrapped collector.
 */
package com.android.module.app.service

import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.PreferencesKeys
import kotlinx.coroutines.flow.FlowCollector

class DoublePreferenceCollector(
    private val collector: FlowCollector<Double>,
    private val key: String,
    private val defaultValue: Any
) : FlowCollector<Preferences> {
    override suspend fun emit(value: Preferences) {
        // A missing key uses defaultValue as a Number; a Long default of 5 becomes 5.0, and a
        // non-Number throws ClassCastException.
        val storedValue = value[PreferencesKeys.doubleKey(key)] ?: (defaultValue as Number).toDouble()
        collector.emit(storedValue)
    }
}
