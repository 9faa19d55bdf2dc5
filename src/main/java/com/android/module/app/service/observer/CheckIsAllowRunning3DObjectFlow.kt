/*
 * Adapts a Flow<Preferences> into a Flow<Any?>. Each collect call wraps the downstream collector
 * in a CheckIsAllowRunning3DObjectCollector, so absent keys yield defaultValue unchanged.
 */
package com.android.module.app.service.observer

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class CheckIsAllowRunning3DObjectFlow(
    private val flow: Flow<Preferences>,
    private val key: String,
    private val defaultValue: Any?
) : Flow<Any?> {
    override suspend fun collect(collector: FlowCollector<Any?>) {
        flow.collect(CheckIsAllowRunning3DObjectCollector(collector, key, defaultValue))

    }
}
