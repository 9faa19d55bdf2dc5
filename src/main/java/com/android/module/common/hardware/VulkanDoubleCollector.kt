/*
 * Turns each Preferences snapshot into one Double value, read under a double key, and sends it to
 * the wrapped collector.
 */
package com.android.module.common.hardware

import kotlinx.coroutines.flow.FlowCollector
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.*

internal class VulkanDoubleCollector(
    private val collector: FlowCollector<Double>,
    private val key: String,
    private val defaultValue: Any
) : FlowCollector<Preferences> {
    override suspend fun emit(value: Preferences) {
        // Any Number works as the default: an Int 3 becomes 3.0. A non-Number default throws only
        // when the key is missing.
        val v = (value[doublePreferencesKey(key)] ?: (defaultValue as Number).toDouble())
        collector.emit(v)
    }
}
