/*
 * Wraps a Preferences flow so that each collection re-collects the source and passes every
 * snapshot through GetSyncBooleanEmitter as a Boolean.
 */
package com.module.benchmark.test

import androidx.datastore.preferences.core.Preferences

import kotlinx.coroutines.flow.Flow

class GetSyncBooleanFlow(private val flow: Flow<Preferences>, private val key: String, private val defaultValue: Any) : Flow<Boolean> {
    override suspend fun collect(collector: kotlinx.coroutines.flow.FlowCollector<Boolean>) {
        flow.collect(GetSyncBooleanEmitter(collector, key, defaultValue))
    }
}
