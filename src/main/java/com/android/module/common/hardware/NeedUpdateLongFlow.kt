/*
 * Wraps a Preferences flow as a Flow<Long>, so each snapshot reaches the caller as one Long
 * produced by NeedUpdateLongCollector for key and defaultValue.
 */
package com.android.module.common.hardware

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class NeedUpdateLongFlow(
    private val flow: Flow<Preferences>,
    private val key: String,
    private val defaultValue: Any
) : Flow<Long> {

    /**
     * Nothing is read until collect runs, and each call starts its own upstream collection with a
     * fresh adapter.
     */
    override suspend fun collect(collector: FlowCollector<Long>) {
        flow.collect(
            NeedUpdateLongCollector(
                c = collector,
                key = key,
                defaultValue = defaultValue
            )
        )
    }
}
