/*
 * Turns each Preferences snapshot collected from upstream into one Boolean and emits it in the
 * same order, on the collector's coroutine.
 */
package com.android.module.app.service

import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.*
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class BenchmarkTempBooleanFlow(
   val upstream: Flow<Preferences>,
   val key: String,
   val defaultValue: Any,
): Flow<Boolean> {
   override suspend fun collect(collector: FlowCollector<Boolean>) {
      upstream.collect{ settings ->
         val value = settings[booleanPreferencesKey(key)] ?: defaultValue as Boolean
         collector.emit(value)
      }
   }
}
