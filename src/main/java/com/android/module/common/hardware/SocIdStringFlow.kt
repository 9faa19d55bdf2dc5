/*
 * Cold Flow that wraps a Preferences flow and emits one String per upstream snapshot through
 * SocIdStringCollector.
 */
package com.android.module.common.hardware

import androidx.datastore.preferences.core.Preferences

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 *  字符串类型 Flow
 *
 */
class SocIdStringFlow(private val upstream: Flow<Preferences>, private val key: String, private val defaultValue: Any?): Flow<String?>
{
    override suspend fun collect(collector: FlowCollector<String?>)
    {
        // Upstream is collected anew on each collect call, and it emits once for every snapshot.
        upstream.collect(SocIdStringCollector(collector, key, defaultValue))
    }
}
