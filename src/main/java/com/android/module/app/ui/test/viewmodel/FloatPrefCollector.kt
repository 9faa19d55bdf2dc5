/*
 * Turns each Preferences snapshot into the Float stored under key and passes it downstream.
 */
package com.android.module.app.ui.test.viewmodel

import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.*
import kotlinx.coroutines.flow.FlowCollector

class FloatPrefCollector(
    val collector: FlowCollector<Float>,
    val key: String,
    val defaultValue: Float
) : FlowCollector<Preferences> {
    override suspend fun emit(value: Preferences) {
        // A missing entry gives defaultValue, so every snapshot still produces one emission.
        val value = value[floatPreferencesKey(key)] ?: defaultValue
        collector.emit(value)
    }
}
