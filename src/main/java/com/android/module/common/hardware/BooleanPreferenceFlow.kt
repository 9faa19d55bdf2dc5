/*
 * Exposes one boolean key of a Preferences flow as a Flow of Boolean.
 */
package com.android.module.common.hardware

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class BooleanPreferenceFlow(
  private val flow: Flow<Preferences>,
  private val key: String,
  private val defaultValue: Boolean,
) : Flow<Boolean> {
  override suspend fun collect(collector: FlowCollector<Boolean>) {
    // Every collect call subscribes to the source flow afresh through a new wrapping collector.
    flow.collect(BooleanPreferenceCollector(collector, key, defaultValue))
  }
}
