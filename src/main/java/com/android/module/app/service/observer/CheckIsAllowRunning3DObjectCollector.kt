/*
 * Forwards the String stored under key in each Preferences snapshot to a collector of Any?.
 */
package com.android.module.app.service.observer

import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.*
import kotlinx.coroutines.flow.FlowCollector

internal class CheckIsAllowRunning3DObjectCollector(
    private val collector: FlowCollector<Any?>,
    private val key: String,
    private val defaultValue: Any?
) : FlowCollector<Preferences> {
    override suspend fun emit(value: Preferences) {
        // No cast is applied here, so the default is passed on unchanged, null included.
        val data = (value[stringPreferencesKey(key)] ?: defaultValue)
        return collector.emit(data)
    }
}
