/*
 * Turns each Preferences snapshot into the Int stored under one key and passes it to the wrapped
 * collector.
 */
package com.android.module.app.ui.test.viewmodel

import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.*
import kotlinx.coroutines.flow.FlowCollector

internal class StartTypeIntCollector(private val collector: FlowCollector<Int>,
                            private val key: String,
                            private val defaultValue: Any): FlowCollector<Preferences> {
    override suspend fun emit(value: Preferences) {
        val typeValue = value[intPreferencesKey(key)]
        // When the key is absent, defaultValue is converted with toInt, so a Long default of 5L
        // emits 5.
        collector.emit(typeValue ?: (defaultValue as Number).toInt())
    }
}
