/*
 * Exposes a Preferences flow as a Flow of Double through CheckGlEsExtensionDoubleCollector,
 * keeping the default as a Number.
 */
package com.android.module.common.hardware

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class CheckGlEsExtensionDoubleFlow(
  private val upstream: Flow<Preferences>,
  private val key: String,
  private val default: Number
) : Flow<Double> {
  /**
   * Collection suspends until upstream completes, and each upstream snapshot yields exactly one
   * Double downstream.
   */
  override suspend fun collect(collector: FlowCollector<Double>) = upstream
    .collect(CheckGlEsExtensionDoubleCollector(collector, key, default))
}
