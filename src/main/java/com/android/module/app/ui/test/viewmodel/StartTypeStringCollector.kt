/*
 * Turns each Preferences snapshot into the String stored under one key and hands it to the wrapped
 * collector.
 */
package com.android.module.app.ui.test.viewmodel

import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.*
import kotlinx.coroutines.flow.FlowCollector

internal class StartTypeStringCollector(private val collector: FlowCollector<String>,
                               private val key: String,
                               private val defaultValue: Any): FlowCollector<Preferences> {

    override suspend fun emit(value: Preferences) {
        val valueData = value[stringPreferencesKey(key)]
        // The as cast binds tighter than ?:, so only defaultValue is cast, and only when the key
        // is absent.
        collector.emit(valueData ?: defaultValue as String)
    }
}
