/*
 * Cold flow that wraps each downstream String collector in a StringValueCollector and hands it to
 * the upstream snapshot flow.
 */
package com.module.benchmark.test

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class StringValueFlow(
    private val flow: Flow<Preferences>,
    private val key: String,
    private val defaultValue: Any?
) : Flow<String> {
    override suspend fun collect(collector: FlowCollector<String>) {
        flow.collect(StringValueCollector((collector), key, defaultValue))
    }
}
