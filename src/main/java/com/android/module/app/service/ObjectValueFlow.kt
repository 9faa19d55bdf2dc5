/*
 * Exposes a preferences flow as a flow of string-or-default values: each collection subscribes to
 * source anew through ObjectValueEmitter.
 */
package com.android.module.app.service

import androidx.datastore.preferences.core.Preferences

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class ObjectValueFlow(
    private val source: Flow<Preferences>,
    private val key: String,
    private val defaultValue: Any?,
) : Flow<Any?> {
    override suspend fun collect(collector: FlowCollector<Any?>) {
        source.collect(ObjectValueEmitter(collector, key, defaultValue))
    }
}
