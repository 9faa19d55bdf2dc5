/*
 * Turns each Preferences snapshot collected from upstream into one Double and emits it in order,
 * keeping nothing between snapshots.
 */
package com.android.module.app.service

import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.*
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class BenchmarkTempDoubleFlow(
   val upstream: Flow<Preferences>,
   val key: String,
   val defaultValue: Any,
): Flow<Double> {
   override suspend fun collect(collector: FlowCollector<Double>) {
      upstream.collect{ settings ->
         val value = settings[doublePreferencesKey(key)] ?: (defaultValue as Number).toDouble()
         collector.emit(value)
      }
   }
}
