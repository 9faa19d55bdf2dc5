/*
 * Turns a stream of preference snapshots into the string stored under the key, or the default
 * value when it is absent.
 */
package com.android.module.app.ui.test.viewmodel

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class ObjectSyncFlow(
    private val flow: Flow<Preferences>,
    private val key: String,
    private val defaultValue: Any
) : Flow<Any?> {
    override suspend fun collect(collector: FlowCollector<Any?>) {
        // Every snapshot is mapped, so any preference change re-emits.
        flow.collect(ObjectSyncCollector(collector, key, defaultValue))
    }
}
