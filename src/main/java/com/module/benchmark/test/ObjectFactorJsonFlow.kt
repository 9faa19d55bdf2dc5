/*
 * Wraps a Preferences flow so that each snapshot passes through an ObjectPreferenceCollector,
 * yielding the key's string value or the given default.
 */
package com.module.benchmark.test

import androidx.datastore.preferences.core.Preferences

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class ObjectFactorJsonFlow(
    private val flow: Flow<Preferences>,
    private val key: String,
    private val defaultValue: Any?
) : Flow<Any?> {

    override suspend fun collect(collector: FlowCollector<Any?>) {
        flow.collect(ObjectPreferenceCollector<Any?>(collector, key, defaultValue))
    }
}
