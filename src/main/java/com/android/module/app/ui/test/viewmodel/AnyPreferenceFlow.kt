/*
 * Wraps a Preferences flow as a flow of untyped values; each collect call subscribes to the
 * upstream flow with a fresh AnyPreferenceCollector.
 */
package com.android.module.app.ui.test.viewmodel

import kotlinx.coroutines.flow.Flow

class AnyPreferenceFlow(
    private val flow: Flow<androidx.datastore.preferences.core.Preferences>,
    private val key: String,
    private val defaultValue: Any?,
) : Flow<Any?> {
    override suspend fun collect(collector: kotlinx.coroutines.flow.FlowCollector<Any?>) {
        flow.collect(AnyPreferenceCollector(collector, key, defaultValue))
    }
}
