/*
 * Turns each DataStore preferences snapshot into the string stored under the key, or into the
 * default when that key has no entry.
 */
package com.android.module.app.service

import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.*
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class AllowRunning3DFlow(
  private val flow: Flow<Preferences>,
  private val key: String,
  private val defaultValue: Any
) : Flow<String> {
  override suspend fun collect(collector: FlowCollector<String>) {
    flow.collect { prefs ->
      prefs[stringPreferencesKey(key)]?.let { value ->
        collector.emit(value)
      } ?: run {
        // If the default is not a String, this cast throws ClassCastException when a snapshot
        // without the key is collected, not at construction.
        collector.emit(defaultValue as String)
      }
    }
  }
}
