/*
 * Presents one double key of a Preferences flow as a Flow of Double.
 */
package com.android.module.common.hardware

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class DoublePreferenceFlow(
  private val flow: Flow<Preferences>,
  private val key: String,
  private val defaultValue: Number,
) : Flow<Double> {
  override suspend fun collect(collector: FlowCollector<Double>) {
    // Each collection runs the source flow through a fresh DoublePreferenceCollector, so emissions
    // follow source snapshots one to one.
    flow.collect(DoublePreferenceCollector(collector, key, defaultValue))
  }
}
