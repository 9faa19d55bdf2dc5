/*
 * Presents a Preferences flow as a Flow<Long> for one key, handing collection to the upstream
 * flow.
 */
package com.android.module.app.ui.test.viewmodel

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class LongPrefFlow(
    val flow: Flow<Preferences>,
    val key: String,
    val defaultValue: Long
) : Flow<Long> {
    override suspend fun collect(collector: FlowCollector<Long>) {
        // Upstream snapshots reach the caller through a new LongPrefCollector.
        flow.collect(LongPrefCollector(collector, key, defaultValue))
    }
}
