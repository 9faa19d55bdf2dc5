/*
 * Turns each Preferences snapshot into a Double stored under key and passes it downstream; the
 * value must be a Preferences, or the cast throws.
 */
package com.android.module.app.ui.test.viewmodel

import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.*
import kotlinx.coroutines.flow.FlowCollector

class PrefDoubleCollector<T> constructor (private val collector: FlowCollector<Double>, private val key: String, private val defaultValue: Any) : FlowCollector<T> {
    public override suspend fun emit(value: T) {
        val preferences: Preferences = value as Preferences
        val storedValue = preferences[doublePreferencesKey(key)]
        // Only an absent key uses the default, which must be a Number; for example, default 3
        // emits 3.0, while a stored 0.0 is kept.
        val resolved = storedValue ?: (defaultValue as Number).toDouble()
        collector.emit(resolved)
    }
}
