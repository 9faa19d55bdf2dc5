/*
 * Turns each Preferences snapshot into one Boolean value and sends it to the wrapped collector.
 */
package com.android.module.common.hardware

import kotlinx.coroutines.flow.FlowCollector
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.*

internal class VulkanBooleanCollector(
    private val collector: FlowCollector<Boolean>,
    private val key: String,
    private val defaultValue: Any
) : FlowCollector<Preferences> {
    override suspend fun emit(value: Preferences) {
        // The cast runs only when the key is absent, so a default that is not a Boolean throws
        // ClassCastException only then.
        val v = (value[booleanPreferencesKey(key)] ?: (defaultValue as Boolean))
        collector.emit(v)
    }
}
