/*
 * Exposes a Flow<Long> over a Preferences flow: each collection runs source through a
 * LongPreferenceCollector, so every upstream snapshot yields one Long for key.
 */
package com.android.module.app.service

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class LongPreferenceFlow(
    private val source: Flow<Preferences>,
    private val key: String,
    private val defaultValue: Any
) : Flow<Long> {
    override suspend fun collect(collector: FlowCollector<Long>) {
        source.collect(LongPreferenceCollector(collector, key, defaultValue))
    }
}
