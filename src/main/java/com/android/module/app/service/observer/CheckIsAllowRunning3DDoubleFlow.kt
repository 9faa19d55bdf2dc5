/*
 * Adapts a Flow<Preferences> into a Flow<Double>. Every collect call starts a fresh upstream
 * collection through a new CheckIsAllowRunning3DDoubleCollector that wraps the downstream
 * collector.
 */
package com.android.module.app.service.observer

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class CheckIsAllowRunning3DDoubleFlow(
    private val flow: Flow<Preferences>,
    private val key: String,
    private val defaultValue: Any?
) : Flow<Double> {
    override suspend fun collect(collector: FlowCollector<Double>) {
        flow.collect(CheckIsAllowRunning3DDoubleCollector(collector, key, defaultValue))

    }
}
