/*
 * Turns each Preferences snapshot into the Int stored under an int key, else a default.
 */
package com.android.module.app.service

import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.*
import kotlinx.coroutines.flow.FlowCollector

internal class IntPreferenceCollector(
    private val collector: FlowCollector<Int>,
    private val key: String,
    private val defaultValue: Any
): FlowCollector<Preferences> {
    override suspend fun emit(value: Preferences) {
        // The default is cast to Number and truncated, so 3.9 yields 3.
        collector.emit(value[intPreferencesKey(key)]?: (defaultValue as Number).toInt())
    }
}
