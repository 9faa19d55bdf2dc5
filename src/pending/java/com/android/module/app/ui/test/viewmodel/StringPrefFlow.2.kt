/*
 * Exposes one string preference as a flow of Any, routing each source snapshot through a
 * StringPrefCollector.
 */
package com.android.module.app.ui.test.viewmodel

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class StringPrefFlow(
    val flow: Flow<Preferences>,
    val key: String,
    val defaultValue: Any
) : Flow<Any> {

    override suspend fun collect(collector: FlowCollector<Any>) {
        flow.collect(StringPrefCollector(collector, key, defaultValue))
    }
}
