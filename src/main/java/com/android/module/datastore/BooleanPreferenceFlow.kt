/*
 * Exposes a preferences flow as a Boolean flow: each collect subscribes to the source with a fresh
 * BooleanPreferenceCollector, which emits one value per snapshot.
 */
package com.android.module.datastore

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class BooleanPreferenceFlow(
    private val source: Flow<Preferences>,
    private val key: String,
    private val defaultValue: Any,
) : Flow<Boolean> {
    override suspend fun collect(collector: FlowCollector<Boolean>) {
        source.collect(BooleanPreferenceCollector(collector, key, defaultValue))
    }
}
