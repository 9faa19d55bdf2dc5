/*
 * Cold Flow of untyped values over a Preferences flow, mapping each snapshot through
 * NeedUpdateObjectCollector.
 */
package com.android.module.common.hardware

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import androidx.datastore.preferences.core.Preferences

class NeedUpdateObjectFlow(
    private val flow: Flow<Preferences>,
    private val key: String,
    private val defaultValue: Any
) : Flow<Any> {

    /**
     * Each collection subscribes to the upstream again and emits one value per snapshot.
     */
    override suspend fun collect(collector: FlowCollector<Any>) {
      flow.collect(
          NeedUpdateObjectCollector(
              collector,
              key,
              defaultValue
          )
      )
    }
}
