/*
 * Turns each Preferences snapshot into the Long stored under key and forwards it downstream.
 */
package com.android.module.common.hardware

import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.longPreferencesKey
import kotlinx.coroutines.flow.FlowCollector

public class GpuVersionLongCollector<T>(
    public val collector: FlowCollector<Long>,
    public val key: String,
    public val defaultValue: T
) : FlowCollector<Preferences> {

    override suspend fun emit(value: Preferences) {
        // A missing key uses the numeric default cut down by toLong, so 2.9 gives 2; a null or
        // non-Number default throws.
        val preference = value[longPreferencesKey(key)] ?: (defaultValue as Number).toLong()

        collector.emit(preference)
    }
}
