/*
 * Turns each preferences snapshot into one string sent downstream, read under the string key k.
 */
package com.android.module.common.hardware

import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.PreferencesKeys
import kotlinx.coroutines.flow.FlowCollector

class StringPreferenceCollector(
    private val collector: FlowCollector<String>, private val k: String, private val d: Any
) : FlowCollector<Preferences> {
    override suspend fun emit(value: Preferences) {
        // If the key is absent, d is cast straight to String, so a default that is not a String
        // throws ClassCastException.
        collector.emit(
            value.get(PreferencesKeys.stringKey(k)) ?: d as String
        )
    }
}
