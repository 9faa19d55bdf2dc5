/*
 * Reads one long entry from each Preferences snapshot and emits it downstream, converting the
 * Number default with toLong when the key is missing.
 */
package com.android.module.common.hardware

import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.PreferencesKeys
import kotlinx.coroutines.flow.FlowCollector

internal class LongPreferenceCollector<T : Preferences>(
    private val downstream: FlowCollector<Long>,
    private val key: String,
    private val defaultValue: Number,
) : FlowCollector<T> {

    override suspend fun emit(value: T) {
        val longValue = value[PreferencesKeys.longKey(key)]
        // A fractional default truncates toward zero, so 2.9 becomes 2 and -2.9 becomes -2.
        downstream.emit(
            longValue
                ?: defaultValue.toLong()
        )
    }
}
