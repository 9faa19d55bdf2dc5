package com.android.module.common.hardware

import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.doublePreferencesKey
import kotlinx.coroutines.flow.FlowCollector

/** A [FlowCollector] that emits the [Double] stored under [key], or [defaultValue] when it is absent. */
class DoublePreferenceCollector(
    private val collector: FlowCollector<Double>,
    private val key: String,
    private val defaultValue: Any,
) : FlowCollector<Preferences> {
    override suspend fun emit(value: Preferences) {
        // A Float default is widened exactly, so 0.1f becomes 0.10000000149011612, not 0.1. A
        // default that is not a [Number] throws when the key is absent.
        collector.emit(
            value[doublePreferencesKey(key)] ?: (defaultValue as Number).toDouble()
        )
    }
}
