/*
 * Turns each preferences snapshot into one long sent downstream, read under the long key k.
 */
package com.android.module.common.hardware

import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.PreferencesKeys
import kotlinx.coroutines.flow.FlowCollector

class LongPreferenceCollector(
    private val collector: FlowCollector<Long>, private val k: String, private val d: Any
) : FlowCollector<Preferences> {
    override suspend fun emit(value: Preferences) {
        // If the key is absent, it falls back to d as a Number, so an Int default of 5 widens to
        // 5L.
        collector.emit(
            value.get(PreferencesKeys.longKey(k)) ?: (d as Number).toLong()
        )
    }
}
