/*
 * Passes on the String stored under the key in each Preferences snapshot, or the default when
 * absent, so downstream may receive null.
 */
package com.android.module.common.hardware

import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.*
import kotlinx.coroutines.flow.FlowCollector

class StringPreferenceCollector(
    private val collector: FlowCollector<String?>,
    private val key: String,
    private val default: Any?
) : FlowCollector<Preferences> {
    override suspend fun emit(value: Preferences) {
        // The cast binds tighter than ?:, so only the default is cast, and a non-String default
        // throws.
        collector.emit(value.get(stringPreferencesKey(key)) ?: default as String?)
    }
}
