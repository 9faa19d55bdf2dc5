/*
 * Exposes a preferences flow as a Boolean flow: each collection subscribes to source anew and
 * wraps the downstream collector in BooleanValueEmitter.
 */
package com.android.module.app.service

import androidx.datastore.preferences.core.Preferences

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class BooleanValueFlow(
    private val source: Flow<Preferences>,
    private val key: String,
    private val defaultValue: Any?,
) : Flow<Boolean> {
    override suspend fun collect(collector: FlowCollector<Boolean>) {
        source.collect(BooleanValueEmitter(collector, key, defaultValue))
    }
}
