/*
 * Wraps a Preferences flow as a cold String flow, and every collect starts a new collection of the
 * source through a StringPreferenceCollector.
 */
package com.module.network.logic

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class StringPreferenceFlow constructor(
    private val flow: Flow<Preferences>,
    /**
     * 要读取的 key
     */
    private val key: String,
    /**
     * 默认值，不能传空
     */
    private val defaultValue: Any,

): Flow<String> {

    override suspend fun collect(collector: FlowCollector<String>) {
        // Each emitted snapshot becomes exactly one String for the downstream collector.
        flow.collect(
            StringPreferenceCollector(
                collector,
                key = key,
                defaultValue,
            )
        )
    }
}
