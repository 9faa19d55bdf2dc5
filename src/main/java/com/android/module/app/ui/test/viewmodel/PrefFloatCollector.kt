/*
 * Turns each Preferences snapshot into a Float stored under key and passes it downstream; the
 * value must be a Preferences, or the cast throws.
 */
package com.android.module.app.ui.test.viewmodel

import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.*
import kotlinx.coroutines.flow.FlowCollector

class PrefFloatCollector<T> constructor (private val collector: FlowCollector<Float>, private val key: String, private val defaultValue: Any) : FlowCollector<T> {
    public override suspend fun emit(value: T) {
        val preferences: Preferences = value as Preferences
        val storedValue = preferences[floatPreferencesKey(key)]
        // Only an absent key uses the default, which must be a Number; for example, default 2
        // emits 2.0f, while a stored 0f is kept.
        val resolved = storedValue ?: (defaultValue as Number).toFloat()
        collector.emit(resolved)
    }
}
