/*
 * Exposes a Preferences flow as a Boolean flow; each collect call subscribes upstream with a new
 * BooleanPreferenceCollector that maps every snapshot as it arrives.
 */
package com.android.module.app.ui.test.viewmodel

import kotlinx.coroutines.flow.Flow

class BooleanPreferenceFlow(
    private val flow: Flow<androidx.datastore.preferences.core.Preferences>,
    private val key: String,
    private val defaultValue: Any?,
) : Flow<Boolean> {
    override suspend fun collect(collector: kotlinx.coroutines.flow.FlowCollector<Boolean>) {
        flow.collect(BooleanPreferenceCollector(collector, key, defaultValue))
    }
}
