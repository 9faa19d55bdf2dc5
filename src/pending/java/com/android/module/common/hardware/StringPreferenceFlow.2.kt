/*
 * Presents one string key of a Preferences flow as a Flow of Any.
 */
package com.android.module.common.hardware

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class StringPreferenceFlow(
  private val flow: Flow<Preferences>,
  private val key: String,
  private val defaultValue: Any,
) : Flow<Any> {
  override suspend fun collect(collector: FlowCollector<Any>) {
    // Each collect wraps the caller's collector in StringPreferenceCollector and collects the
    // source through it.
    flow.collect(StringPreferenceCollector(collector, key, defaultValue))
  }
}
