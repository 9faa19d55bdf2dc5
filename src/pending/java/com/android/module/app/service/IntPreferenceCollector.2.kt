/*
 * Turns each Preferences snapshot into one Int and passes it on, suspending until the downstream
 * collector has taken it.
 */
package com.android.module.app.service

import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.PreferencesKeys
import kotlinx.coroutines.flow.FlowCollector

class IntPreferenceCollector(
    private val collector: FlowCollector<Int>,
    private val key: String,
    private val defaultValue: Any
) : FlowCollector<Preferences> {
    override suspend fun emit(value: Preferences) {
        // A missing key uses defaultValue as a Number; a Double default of 7.8 truncates to 7, and
        // a non-Number throws ClassCastException.
        val storedValue = value[PreferencesKeys.intKey(key)] ?: (defaultValue as Number).toInt()
        collector.emit(storedValue)
    }
}
