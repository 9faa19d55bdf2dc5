/*
 * Wraps a Preferences flow as a Flow<String> for one key by collecting it through a
 * StringPrefCollector.
 */
package com.android.module.app.ui.test.viewmodel

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class StringPrefFlow(
    val flow: Flow<Preferences>,
    val key: String,
    val defaultValue: String
) : Flow<String> {
    override suspend fun collect(collector: FlowCollector<String>) {
        // Nothing here catches errors, so upstream failures reach the caller.
        flow.collect(StringPrefCollector(collector, key, defaultValue))
    }
}
