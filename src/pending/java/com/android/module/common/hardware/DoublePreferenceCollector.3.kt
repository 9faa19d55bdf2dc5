package com.android.module.common.hardware

import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.PreferencesKeys
import kotlinx.coroutines.flow.FlowCollector

internal class DoublePreferenceCollector<T : Preferences>(
    private val downstream: FlowCollector<Double>,
    private val key: String,
    private val defaultValue: Number,
) : FlowCollector<T> {

    override suspend fun emit(value: T) {
        val longValue = value[PreferencesKeys.doubleKey(key)]
        // An Int default of 3 is emitted as 3.0.
        downstream.emit(
            longValue
                ?: defaultValue.toDouble()
        )
    }
}
