/*
 * Exposes a Preferences flow as a Flow<String>; each collect call subscribes to the source through
 * a new StartTypeStringCollector, emitting one String per snapshot.
 */
package com.android.module.app.ui.test.viewmodel

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class StartTypeStringFlow(private val flow: Flow<Preferences>,
                          private val key: String,
                          private val defaultValue: Any): Flow<String> {
    override suspend fun collect(collector: FlowCollector<String>) {
        flow.collect(StartTypeStringCollector(collector, key, defaultValue))
    }
}
