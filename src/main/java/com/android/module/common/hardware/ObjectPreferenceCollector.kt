/*
 * Turns each Preferences snapshot into the value stored under key, or defaultValue when that key
 * is absent, and forwards it downstream.
 */
package com.android.module.common.hardware

import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.*
import kotlinx.coroutines.flow.FlowCollector

internal class ObjectPreferenceCollector(
    private val collector:FlowCollector<Any>,
    private val key:String,
    private val defaultValue:Any) :FlowCollector<Preferences> {
    override suspend fun emit(value:Preferences) {
        // The key is always built as a string preference key, so any present value comes back as a
        // String whatever type defaultValue has.
        collector.emit(value[stringPreferencesKey(key)] ?: defaultValue)
    }
}
