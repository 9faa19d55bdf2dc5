/*
 * Cold Flow of Longs over a Preferences flow, which hands each upstream snapshot to a
 * NeedUpdateLongCollector.
 */
package com.android.module.common.hardware

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import androidx.datastore.preferences.core.Preferences

class NeedUpdateLongFlow(
    private val flow: Flow<Preferences>,
    private val key: String,
    private val defaultValue: Any
) : Flow<Long> {

    /**
     * The downstream collector is wrapped together with the same key and default, so each collect
     * call subscribes to the upstream again.
     */
    override suspend fun collect(collector: FlowCollector<Long>) {
      flow.collect(
          NeedUpdateLongCollector(collector,
              key,
              defaultValue
          )
      )
    }
}
