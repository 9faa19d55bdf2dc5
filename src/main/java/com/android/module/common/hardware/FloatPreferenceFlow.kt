/*
 * Presents one float key of a Preferences flow as a Flow of Float.
 */
package com.android.module.common.hardware

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class FloatPreferenceFlow(
  private val flow: Flow<Preferences>,
  private val key: String,
  private val defaultValue: Number,
) : Flow<Float> {
  override suspend fun collect(collector: FlowCollector<Float>) {
    // Collecting subscribes to the source through FloatPreferenceCollector, giving one Float per
    // snapshot.
    flow.collect(FloatPreferenceCollector(collector, key, defaultValue))
  }
}
