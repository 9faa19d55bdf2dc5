/*
 * Turns each Preferences snapshot into the Boolean stored under key and forwards it to the wrapped
 * collector.
 */
package com.android.module.app.service.observer

import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.*
import kotlinx.coroutines.flow.FlowCollector

internal class CheckIsAllowRunning3DBooleanCollector(
    private val collector: FlowCollector<Boolean>,
    private val key: String,
    private val defaultValue: Any?
) : FlowCollector<Preferences> {
    override suspend fun emit(value: Preferences) {
        // A missing entry uses defaultValue, and the cast fails unless that default is a non-null
        // Boolean.
        val data = value[booleanPreferencesKey(key)] ?: (defaultValue as Boolean)
        return collector.emit(data)
    }


}
