/*
 * Turns each Preferences snapshot into the stored String, or into the default if the key is
 * missing, and sends it to the wrapped collector.
 */
package com.android.module.common.hardware

import kotlinx.coroutines.flow.FlowCollector
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.*

internal class VulkanStringCollector(
    private val collector: FlowCollector<Any?>,
    private val key: String,
    private val defaultValue: Any?
) : FlowCollector<Preferences> {
    override suspend fun emit(value: Preferences) {
        // No cast is applied, so the default passes through unchanged and may be null or a
        // non-String value.
        val v = (value[stringPreferencesKey(key)] ?: defaultValue)
        collector.emit(v)
    }
}
