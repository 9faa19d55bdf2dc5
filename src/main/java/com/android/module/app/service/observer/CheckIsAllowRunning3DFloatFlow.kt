/*
 * Adapts a Flow<Preferences> into a Flow<Float>, collecting upstream through a new
 * FloatPrefCollector on each collect call.
 */
package com.android.module.app.service.observer

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class CheckIsAllowRunning3DFloatFlow(
    private val flow: Flow<Preferences>,
    private val key: String,
    private val defaultValue: Any?
) : Flow<Float> {
    override suspend fun collect(collector: FlowCollector<Float>) {
        // defaultValue is cast to Float before upstream collection starts, so a default of another
        // type fails at once.
        flow.collect(FloatPrefCollector<Preferences>(collector, key, defaultValue as Float))

    }
}
