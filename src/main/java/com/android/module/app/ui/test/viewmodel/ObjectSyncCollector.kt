package com.android.module.app.ui.test.viewmodel

import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.stringPreferencesKey
import kotlinx.coroutines.flow.FlowCollector

/**
 * Downstream is typed Any?, but it receives only the stored String or the non-null defaultValue.
 */
internal class ObjectSyncCollector(
    private val collector: FlowCollector<Any?>,
    private val key: String,
    private val defaultValue: Any
) : FlowCollector<Preferences> {
    // Forwards the string stored under the key, or the default value when it is absent.
    override suspend fun emit(value: Preferences) {
        collector.emit(value[stringPreferencesKey(key)] ?: defaultValue)
    }
}
