/*
 * Exposes one Boolean preference as a flow: collecting it collects the preferences flow through a
 * StartTempBooleanCollector, one value per snapshot.
 */
package com.module.benchmark.test

import androidx.datastore.preferences.core.Preferences

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class StartTempBooleanFlow(
    private val flow: Flow<Preferences>,
    private val key: String,
    private val defaultValue: Any
) : Flow<Boolean> {

    override suspend fun collect(collector: FlowCollector<Boolean>) {
        flow.collect(StartTempBooleanCollector(collector, key, defaultValue))
    }
}
