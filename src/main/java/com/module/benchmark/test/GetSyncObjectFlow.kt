/*
 * Each collect call re-collects the source flow through GetSyncObjectEmitter, so downstream
 * receives one nullable value per Preferences snapshot.
 */
package com.module.benchmark.test

import androidx.datastore.preferences.core.Preferences

import kotlinx.coroutines.flow.Flow

class GetSyncObjectFlow(private val flow: Flow<Preferences>, private val key: String, private val defaultValue: Any?) : Flow<Any?> {
    override suspend fun collect(collector: kotlinx.coroutines.flow.FlowCollector<Any?>) {
        flow.collect(GetSyncObjectEmitter(collector, key, defaultValue))
    }
}
