/*
 * Exposes a Preferences flow as a nullable Any flow and hands each snapshot's lookup to
 * CheckGlEsExtensionObjectCollector.
 */
package com.android.module.common.hardware

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class CheckGlEsExtensionObjectFlow(
  private val upstream: Flow<Preferences>,
  private val key: String,
  private val default: Any?
) : Flow<Any?> {
  /**
   * A new collector wrapper is built for each collect call, so concurrent collectors share only
   * the key and default.
   */
  override suspend fun collect(collector: FlowCollector<Any?>) = upstream
    .collect(CheckGlEsExtensionObjectCollector(collector, key, default))
}
