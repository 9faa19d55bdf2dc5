package com.android.module.common.hardware

import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.floatPreferencesKey
import kotlinx.coroutines.flow.FlowCollector

/** A [FlowCollector] that emits the [Float] stored under [key], or [defaultValue] when it is absent. */
class FloatPreferenceCollector(
    private val collector: FlowCollector<Float>,
    private val key: String,
    private val defaultValue: Any,
) : FlowCollector<Preferences> {
    override suspend fun emit(value: Preferences) {
        // A Double or Long default is narrowed, so 2 becomes 2.0f. A default that is not a
        // [Number] throws only when the key is absent.
        collector.emit(
            value[floatPreferencesKey(key)] ?: (defaultValue as Number).toFloat()
        )
    }
}
