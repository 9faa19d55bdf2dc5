/*
 * Turns each Preferences snapshot into the Int stored under key and hands it to the wrapped
 * collector.
 */
package com.android.module.app.ui.test.viewmodel

import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.*
import kotlinx.coroutines.flow.FlowCollector

class IntPrefCollector(
    val collector: FlowCollector<Int>,
    val key: String,
    val defaultValue: Int
) : FlowCollector<Preferences> {
    override suspend fun emit(value: Preferences) {
        // An absent key falls back to defaultValue.
        val value = value[intPreferencesKey(key)] ?: defaultValue
        collector.emit(value)
    }

}
