/*
 * Maps each Preferences snapshot to one Long setting and passes it to a downstream
 * FlowCollector<Long>.
 */
package com.module.benchmark.test

import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.longPreferencesKey
import kotlinx.coroutines.flow.FlowCollector

/** Emits the stored long for [key], or [defaultValue] converted to a long when it is missing. */
class TempLongPrefCollector(
    private val collector: FlowCollector<Long>,
    private val key: String,
    private val defaultValue: Any?
) : FlowCollector<Preferences> {
    override suspend fun emit(value: Preferences) {
        // When the key is absent the default must be a non-null Number: an Int 0 becomes 0L, while
        // a null default fails the cast.
        collector.emit(value[longPreferencesKey(key)] ?: (defaultValue as Number).toLong())
    }
}
