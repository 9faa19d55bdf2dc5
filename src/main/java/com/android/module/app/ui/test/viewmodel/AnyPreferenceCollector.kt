/*
 * Adapts a stream of Preferences snapshots into untyped values by reading each snapshot under a
 * string-typed key and passing downstream either the stored text or the default, which may be
 * null.
 */
package com.android.module.app.ui.test.viewmodel

class AnyPreferenceCollector(
    private val collector: kotlinx.coroutines.flow.FlowCollector<Any?>,
    private val key: String,
    private val defaultValue: Any?,
) :
    kotlinx.coroutines.flow.FlowCollector<androidx.datastore.preferences.core.Preferences> {
    override suspend fun emit(value: androidx.datastore.preferences.core.Preferences) {
        val result = value[androidx.datastore.preferences.core.stringPreferencesKey(key)] ?: defaultValue
        collector.emit(result)
    }
}
