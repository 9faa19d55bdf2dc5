package com.android.module.app.ui.test.viewmodel

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Each collect call collects source again and hands every Preferences value to a IntPrefCollector.
 */
class PrefIntFlow(
    private val source: Flow<Preferences>,
    private val key: String,
    private val defaultValue: Any
) : Flow<Int> {
    public override suspend fun collect(collector: FlowCollector<Int>) {
        source.collect(IntPrefCollector(
            collector, key, defaultValue as Int
        ))
    }
}
