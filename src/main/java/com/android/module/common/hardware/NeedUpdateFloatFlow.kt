/*
 * Cold Flow of Floats over a Preferences flow, mapping each snapshot through
 * NeedUpdateFloatCollector.
 */
package com.android.module.common.hardware

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import androidx.datastore.preferences.core.Preferences

class NeedUpdateFloatFlow(
    private val flow: Flow<Preferences>,
    private val key: String,
    private val defaultValue: Any
) : Flow<Float> {

    /**
     * Each collection subscribes to the upstream again, emitting one Float per snapshot without
     * skipping repeats.
     */
    override suspend fun collect(collector: FlowCollector<Float>) {
      flow.collect(
          NeedUpdateFloatCollector(
              collector,
              key,
              defaultValue
          )
      )
    }
}
