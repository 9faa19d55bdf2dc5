/*
 * Maps each Preferences snapshot from the wrapped flow to one Int setting, so needUpdateGetSync
 * can read the current value with first().
 */
package com.android.module.common.hardware

import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.intPreferencesKey
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Access to the flow of Int, basic type.
 *
 */
internal class NeedUpdateIntFlow internal constructor(
    private val flow: Flow<Preferences>,
    private val key: String,
    private val defaultValue: Int?,
) : Flow<Int> {

    override suspend fun collect(collector: FlowCollector<Int>) {
        flow.collect {
            // The stored value takes priority, and the default is used only when the key is
            // absent.
            val result = it[intPreferencesKey(key)] ?: defaultValue
            collector.emit(result as Int)
        }

    }
}
