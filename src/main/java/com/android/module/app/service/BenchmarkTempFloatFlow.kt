/*
 * Turns each Preferences snapshot collected from upstream into one Float and emits it in order,
 * keeping nothing between snapshots.
 */
package com.android.module.app.service

import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.*
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class BenchmarkTempFloatFlow(
   val upstream: Flow<Preferences>,
   val key: String,
   val defaultValue: Any,
): Flow<Float> {
   override suspend fun collect(collector: FlowCollector<Float>) {
      upstream.collect{ settings ->
         val value = settings[floatPreferencesKey(key)] ?: (defaultValue as Number).toFloat()
         collector.emit(value)
      }
   }
}
