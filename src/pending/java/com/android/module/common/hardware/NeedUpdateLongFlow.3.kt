/*
 * Wraps a Preferences flow as a cold Flow of Long, so every collection subscribes to upstream
 * again and emits once per snapshot.
 */
package com.android.module.common.hardware

import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.longPreferencesKey
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Access to the flow of Long, basic type.
 *
 */
internal class NeedUpdateLongFlow internal constructor(
    private val flow: Flow<Preferences>,
    private val key: String,
    private val defaultValue: Long?,
) : Flow<Long> {

    override suspend fun collect(collector: FlowCollector<Long>) {
        flow.collect {
            // The key object is rebuilt for each snapshot, and an absent key falls back to
            // defaultValue.
            val result = it[longPreferencesKey(key)] ?: defaultValue
            collector.emit(result as Long)
        }

    }
}
