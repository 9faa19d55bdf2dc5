/*
 * Turns each Preferences snapshot into the Double stored under key and forwards it to the
 * downstream collector.
 */
package com.android.module.common.hardware

import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.doublePreferencesKey
import kotlinx.coroutines.flow.FlowCollector

public class GpuVersionDoubleCollector<T>(
    public val collector: FlowCollector<Double>,
    public val key: String,
    public val defaultValue: T
) : FlowCollector<Preferences> {

    override suspend fun emit(value: Preferences) {
        // A missing key falls back to defaultValue through Number, so an Int default of 3 emits
        // 3.0; a null or non-numeric default throws.
        val preference = value[doublePreferencesKey(key)] ?: (defaultValue as Number).toDouble()

        collector.emit(preference)
    }
}
