/*
 * Turns Preferences snapshots into Boolean values read under a boolean key, substituting the
 * default whenever the key is unset.
 */
package com.android.module.app.ui.test.viewmodel

class BooleanPreferenceCollector(
    private val collector: kotlinx.coroutines.flow.FlowCollector<Boolean>,
    private val key: String,
    private val defaultValue: Any?,
) :
    kotlinx.coroutines.flow.FlowCollector<androidx.datastore.preferences.core.Preferences> {
    override suspend fun emit(value: androidx.datastore.preferences.core.Preferences) {
        // defaultValue must be a Boolean, since a null or other type fails this cast, though only
        // when the key is missing.
        val result =
            value[androidx.datastore.preferences.core.booleanPreferencesKey(key)]
                ?: (defaultValue as Boolean)
        collector.emit(result)
    }
}
