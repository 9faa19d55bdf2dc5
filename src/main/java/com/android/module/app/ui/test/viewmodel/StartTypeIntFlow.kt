/*
 * Exposes a Preferences flow as a Flow<Int>; each collect call subscribes to the source through a
 * new StartTypeIntCollector, which maps every snapshot to one Int.
 */
package com.android.module.app.ui.test.viewmodel

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class StartTypeIntFlow(private val flow: Flow<Preferences>,
                       private val key: String,
                       private val defaultValue: Any): Flow<Int> {
    override suspend fun collect(collector: FlowCollector<Int>) {
        flow.collect(StartTypeIntCollector(collector, key, defaultValue))
    }
}
