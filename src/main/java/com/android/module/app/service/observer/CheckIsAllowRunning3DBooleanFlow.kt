/*
 * Adapts a Flow<Preferences> into a Flow<Boolean>. Each collect call wraps the downstream
 * collector and collects upstream, so values pass through one by one without being stored.
 */
package com.android.module.app.service.observer

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class CheckIsAllowRunning3DBooleanFlow(
    private val flow: Flow<Preferences>,
    private val key: String,
    private val defaultValue: Any?
) : Flow<Boolean> {
    override suspend fun collect(collector: FlowCollector<Boolean>) {
        flow.collect(CheckIsAllowRunning3DBooleanCollector(collector, key, defaultValue))

    }
}
