/*
 * Turns each Preferences snapshot into one Float and passes it to the wrapped collector.
 */
package com.android.module.app.service

import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.*
import kotlinx.coroutines.flow.FlowCollector

class FloatPreferenceCollector(
    private val collector: FlowCollector<Float>,
    private val key: String,
    private val defaultValue: Any
) : FlowCollector<Preferences> {
    override suspend fun emit(value: Preferences) {
        // A missing key falls back to defaultValue, which must be a Number or the cast throws
        // ClassCastException; an Int default of 3 becomes 3.0f.
        val storedValue = value[floatPreferencesKey(key)] ?: (defaultValue as Number).toFloat()
        collector.emit(storedValue)
    }
}
