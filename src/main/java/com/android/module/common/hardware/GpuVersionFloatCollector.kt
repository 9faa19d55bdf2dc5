/*
 * Turns each Preferences snapshot into the Float stored under key and forwards it downstream.
 */
package com.android.module.common.hardware

import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.floatPreferencesKey
import kotlinx.coroutines.flow.FlowCollector

public class GpuVersionFloatCollector<T>(
    public val collector: FlowCollector<Float>,
    public val key: String,
    public val defaultValue: T
) : FlowCollector<Preferences> {

    override suspend fun emit(value: Preferences) {
        // When key is absent, a numeric default is narrowed, so a Double 0.5 becomes 0.5f; a null
        // or non-Number default throws.
        val preference = value[floatPreferencesKey(key)] ?: (defaultValue as Number).toFloat()

        collector.emit(preference)
    }
}
