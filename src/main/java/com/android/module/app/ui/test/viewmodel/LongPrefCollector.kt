/*
 * Turns each Preferences snapshot into the Long stored under key and forwards it to collector.
 */
package com.android.module.app.ui.test.viewmodel

import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.*
import kotlinx.coroutines.flow.FlowCollector

class LongPrefCollector(
    val collector: FlowCollector<Long>,
    val key: String,
    val defaultValue: Long
) : FlowCollector<Preferences> {
    override suspend fun emit(value: Preferences) {
        // A missing entry gives defaultValue, and unchanged values are still emitted again.
        val value = value[longPreferencesKey(key)] ?: defaultValue
        collector.emit(value)
    }

}
