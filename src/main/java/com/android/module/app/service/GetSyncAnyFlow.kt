/*
 * Emits, for each preferences snapshot, the string stored under the key, or the default when no
 * such string entry exists.
 */
package com.android.module.app.service

import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.*
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class GetSyncAnyFlow(
  private val flow: Flow<Preferences>,
  private val key: String,
  private val defaultValue: Any
) : Flow<Any> {
  override suspend fun collect(collector: FlowCollector<Any>) {
    flow.collect { prefs ->
      prefs[stringPreferencesKey(key)]?.let { value ->
        collector.emit(value)
      } ?: run {
        // The default is emitted uncast, so a default of any type is accepted.
        collector.emit(defaultValue)
      }
    }
  }
}
