/*
 * Reads the Boolean stored under key from each Preferences snapshot and passes it to the
 * downstream collector.
 */
package com.android.module.common.hardware

import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.booleanPreferencesKey
import kotlinx.coroutines.flow.FlowCollector

public class GpuVersionBooleanCollector<T>(
    public val collector: FlowCollector<Boolean>,
    public val key: String,
    public val defaultValue: T
) : FlowCollector<Preferences> {

    override suspend fun emit(value: Preferences) {
        // The cast runs only when key is absent, and then it throws unless defaultValue is a
        // Boolean.
        val preference = value[booleanPreferencesKey(key)] ?: defaultValue as Boolean

        collector.emit(preference)
    }
}
