/*
 * Maps each preferences snapshot to the string under key, or defaultValue when the key is absent,
 * and forwards it downstream.
 */
package com.android.module.app.service

import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.*

import kotlinx.coroutines.flow.FlowCollector

internal class ObjectValueEmitter<T>(
    private val collector: FlowCollector<Any?>,
    private val key: String,
    private val defaultValue: Any?,
) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        // defaultValue is forwarded without a cast, so it may be of any type, including null.
        val newValue = (value as Preferences)[stringPreferencesKey(key)] ?: defaultValue
        collector.emit(newValue)
    }
}
