/*
 * Turns a stream of Preferences snapshots into a stream of booleans for one key, wrapping each
 * downstream collector in a BooleanPreferenceCollector.
 */
package com.android.module.common.hardware

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import androidx.datastore.preferences.core.Preferences

internal class BooleanPreferenceFlow(
    private val upstream: Flow<Preferences>,
    private val key: String,
    private val defaultValue: Boolean,
) : Flow<Boolean> {

    override suspend fun collect(collector: FlowCollector<Boolean>) {
        // Each snapshot produces exactly one boolean. Every call to collect starts a new
        // collection of upstream.
        upstream.collect(
            BooleanPreferenceCollector(
                downstream = collector,
                key = key,
                defaultValue = defaultValue
            )
        )
    }
}
