/*
 * Exposes a Preferences flow as a Flow of Boolean by wrapping each downstream collector in
 * CheckGlEsExtensionBooleanCollector.
 */
package com.android.module.common.hardware

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class CheckGlEsExtensionBooleanFlow(
  private val upstream: Flow<Preferences>,
  private val key: String,
  private val default: Boolean
) : Flow<Boolean> {
  /**
   * Each collect subscribes to upstream again, and every upstream snapshot is re-emitted even if
   * this key's value is unchanged.
   */
  override suspend fun collect(collector: FlowCollector<Boolean>) = upstream
    .collect(CheckGlEsExtensionBooleanCollector(collector, key, default))
}
