/*
 * Cold flow that on each collection subscribes to the upstream preference snapshots and maps every
 * snapshot to one value through DefaultValueCollector.
 */
package com.module.benchmark.test

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class DefaultValueFlow(
    private val flow: Flow<Preferences>,
    private val key: String,
    private val defaultValue: Any?
) : Flow<Any?> {
    override suspend fun collect(collector: FlowCollector<Any?>) {
        flow.collect(DefaultValueCollector((collector), key, defaultValue))
    }
}
