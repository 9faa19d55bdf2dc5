/*
 * Cold Flow of Doubles over a Preferences flow, mapping each snapshot through
 * NeedUpdateDoubleCollector.
 */
package com.android.module.common.hardware

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import androidx.datastore.preferences.core.Preferences

class NeedUpdateDoubleFlow(
    private val flow: Flow<Preferences>,
    private val key: String,
    private val defaultValue: Any
) : Flow<Double> {

    /**
     * Each collection subscribes to the upstream again and emits once per snapshot, with repeated
     * values passed on.
     */
    override suspend fun collect(collector: FlowCollector<Double>) {
      flow.collect(
          NeedUpdateDoubleCollector(
              collector,
              key,
              defaultValue
          )
      )
    }
}
