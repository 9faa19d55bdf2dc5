/*
 * Wraps a Preferences flow as a Flow<Int>, so each snapshot reaches the caller as one Int produced
 * by NeedUpdateIntCollector for key and defaultValue.
 */
package com.android.module.common.hardware

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class NeedUpdateIntFlow(
    private val flow: Flow<Preferences>,
    private val key: String,
    private val defaultValue: Any
) : Flow<Int> {

    /**
     * Nothing is read until collect runs, and each call starts its own upstream collection with a
     * fresh adapter.
     */
    override suspend fun collect(collector: FlowCollector<Int>) {
        flow.collect(
            NeedUpdateIntCollector(
                c = collector,
                key = key,
                defaultValue = defaultValue
            )
        )
    }
}
