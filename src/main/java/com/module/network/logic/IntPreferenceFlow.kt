/*
 * Wraps a Preferences flow as a cold Int flow, and each collect subscribes to the source anew
 * through an IntPreferenceCollector.
 */
package com.module.network.logic

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class IntPreferenceFlow constructor(
    private val flow: Flow<Preferences>,
    /**
     * 要读取的 key
     */
    private val key: String,
    /**
     * 默认值，不能传空
     */
    private val defaultValue: Any,

): Flow<Int> {

    override suspend fun collect(collector: FlowCollector<Int>) {
        // Suspends until the source finishes or the collector is cancelled, so every snapshot
        // yields one Int.
        flow.collect(
            IntPreferenceCollector(
                collector,
                key = key,
                defaultValue,
            )
        )
    }
}
