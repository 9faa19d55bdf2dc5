/*
 * Turns each Preferences snapshot into a Long stored under key and passes it downstream; the value
 * must be a Preferences, or the cast throws.
 */
package com.android.module.app.ui.test.viewmodel

import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.*
import kotlinx.coroutines.flow.FlowCollector

class PrefLongCollector<T> constructor (private val collector: FlowCollector<Long>, private val key: String, private val defaultValue: Any) : FlowCollector<T> {
    public override suspend fun emit(value: T) {
        val preferences: Preferences = value as Preferences
        val storedValue = preferences[longPreferencesKey(key)]
        // Only an absent key uses the default, which must be a Number; for example, default 7.9 is
        // truncated and emits 7, while a stored 0 is kept.
        val resolved = storedValue ?: (defaultValue as Number).toLong()
        collector.emit(resolved)
    }
}
