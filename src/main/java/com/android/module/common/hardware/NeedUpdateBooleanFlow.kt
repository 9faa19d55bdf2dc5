/*
 * Cold Flow of Booleans built over a Preferences flow, mapping each snapshot through
 * NeedUpdateBooleanCollector.
 */
package com.android.module.common.hardware

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import androidx.datastore.preferences.core.Preferences

class NeedUpdateBooleanFlow(
    private val flow: Flow<Preferences>,
    private val key: String,
    private val defaultValue: Any
) : Flow<Boolean> {

    /**
     * Each collect subscribes to the upstream again and emits once per snapshot, even when the
     * value is unchanged.
     */
    override suspend fun collect(collector: FlowCollector<Boolean>) {
      flow.collect(
          NeedUpdateBooleanCollector(
              collector,
              key,
              defaultValue
          )
      )
    }
}
