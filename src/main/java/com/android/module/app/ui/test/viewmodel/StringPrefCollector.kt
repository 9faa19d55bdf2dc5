/*
 * Maps each Preferences snapshot to the String stored under key and emits it downstream.
 */
package com.android.module.app.ui.test.viewmodel

import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.*
import kotlinx.coroutines.flow.FlowCollector

class StringPrefCollector(
    val collector: FlowCollector<String>,
    val key: String,
    val defaultValue: String
) : FlowCollector<Preferences> {
    override suspend fun emit(value: Preferences) {
        // If no value is stored, defaultValue is emitted instead.
        val value = value[stringPreferencesKey(key)] ?: defaultValue
        collector.emit(value)
    }
}
