/*
 * Turns each preferences snapshot into one int sent downstream, read under the int key k.
 */
package com.android.module.common.hardware

import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.PreferencesKeys
import kotlinx.coroutines.flow.FlowCollector

class IntPreferenceCollector(
    private val collector: FlowCollector<Int>, private val k: String, private val d: Any
) : FlowCollector<Preferences> {
    override suspend fun emit(value: Preferences) {
        // If the key is absent, it falls back to d as a Number, so a Double default of 2.9
        // truncates to 2.
        collector.emit(
            value.get(PreferencesKeys.intKey(k)) ?: (d as Number).toInt()
        )
    }
}
