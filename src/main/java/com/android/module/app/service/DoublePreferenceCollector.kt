package com.android.module.app.service

import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.doublePreferencesKey
import kotlinx.coroutines.flow.FlowCollector

class DoublePreferenceCollector(
    private val collector: FlowCollector<Double>,
    private val key: String,
    private val defaultValue: Any
) : FlowCollector<Preferences> {
    // Emits the stored value, or the default converted to a double when the key is absent
    override suspend fun emit(value: Preferences) {
        // defaultValue must be a Number or the cast throws; an Int default of 5 emits 5.0.
        collector.emit(value[doublePreferencesKey(key)] ?: (defaultValue as Number).toDouble())
    }
}
