/*
 * Exposes one preference key as a cold flow of values, read from every upstream Preferences
 * snapshot with a fallback default.
 */
package com.android.module.datastore

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class DefaultedPreferenceFlow(
    private val upstream: Flow<Preferences>,
    private val key: String,
    private val defaultValue: Any?
) : Flow<Any?> {
  override suspend fun collect(collector: FlowCollector<Any?>) {
    // Each call to collect starts a new upstream collection, wrapped in a StringOrDefaultCollector
    // holding this key and default.
    upstream.collect(StringOrDefaultCollector(collector, key, defaultValue))
  }
}
