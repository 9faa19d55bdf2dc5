/*
 * Presents one preference key as a cold Boolean flow built on an upstream stream of Preferences
 * snapshots.
 */
package com.android.module.datastore

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class BooleanPreferenceFlow(
    private val upstream: Flow<Preferences>,
    private val key: String,
    private val defaultValue: Any?
) : Flow<Boolean> {
  override suspend fun collect(collector: FlowCollector<Boolean>) {
    // Each collection re-collects upstream through a BooleanOrDefaultCollector built from this
    // flow's key and default.
    upstream.collect(BooleanOrDefaultCollector(collector, key, defaultValue))
  }
}
