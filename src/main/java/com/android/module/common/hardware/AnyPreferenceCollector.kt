/*
 * Turns each Preferences snapshot it receives into one Any value and passes it to the wrapped
 * collector.
 */
package com.android.module.common.hardware

import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.stringPreferencesKey
import kotlinx.coroutines.flow.FlowCollector

class AnyPreferenceCollector(private val collector: FlowCollector<Any>,
                             private val key: String,
                             private val defaultValue: Any) : FlowCollector<Preferences> {

    override suspend fun emit(value: Preferences) {
        // The lookup always uses a String key, so a default of another type comes back only while
        // the key is absent.
        val prefKey = stringPreferencesKey(key)
        val data = value[prefKey]
        return collector.emit(data ?: defaultValue)
    }
}
