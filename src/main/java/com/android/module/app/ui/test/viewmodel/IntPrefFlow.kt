/*
 * Exposes a Preferences flow as a Flow<Int> for one key, handing collection to the upstream flow.
 */
package com.android.module.app.ui.test.viewmodel

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class IntPrefFlow(
    val flow: Flow<Preferences>,
    val key: String,
    val defaultValue: Int
) : Flow<Int> {
    override suspend fun collect(collector: FlowCollector<Int>) {
        // Each collect call wraps the caller's collector in a new IntPrefCollector.
        flow.collect(IntPrefCollector(collector, key, defaultValue))
    }
}
