/*
 * Reads one boolean entry from each Preferences snapshot it receives and passes it downstream,
 * using the fixed default whenever the snapshot has no value under that key.
 */
package com.android.module.common.hardware

import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.PreferencesKeys
import kotlinx.coroutines.flow.FlowCollector

internal class BooleanPreferenceCollector<T : Preferences>(
    private val downstream: FlowCollector<Boolean>,
    private val key: String,
    private val defaultValue: Boolean,
) : FlowCollector<T> {

    override suspend fun emit(value: T) {
        // An absent key reads as null, which selects the default below.
        val longValue = value[PreferencesKeys.booleanKey(key)]
        downstream.emit(
            longValue
                ?: defaultValue
        )
    }
}
