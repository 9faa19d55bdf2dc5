package com.android.module.app.service.observer

import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.*
import kotlinx.coroutines.flow.FlowCollector

internal class CheckIsAllowRunning3DDoubleCollector(
    private val collector: FlowCollector<Double>,
    private val key: String,
    private val defaultValue: Any?
) : FlowCollector<Preferences> {
    /**
     * A missing key falls back to the default, which must then be a non-null Number, or the cast
     * throws.
     */
    override suspend fun emit(value: Preferences) {
        // the default may be any number type, so it is converted rather than cast
        val data = value[doublePreferencesKey(key)] ?: (defaultValue as Number).toDouble()
        return collector.emit(data)
    }


}
