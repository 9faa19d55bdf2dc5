/*
 * Exposes one named string preference as a Flow<Any>, falling back to a default object of any
 * type.
 */
package com.android.module.common.hardware

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class ObjectPrefFlow(
    private val flow: Flow<Preferences>,
    private val key: String,
    private val defaultValue: Any
): Flow<Any> {
    override suspend fun collect(collector: FlowCollector<Any>) {
        // Every upstream snapshot yields one value for the downstream collector.
        flow.collect(ObjectPrefCollector<Preferences>(collector, key, defaultValue))
    }
}
