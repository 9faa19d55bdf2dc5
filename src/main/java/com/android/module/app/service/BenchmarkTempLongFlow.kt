/*
 * Turns each Preferences snapshot collected from upstream into one Long and emits it in order,
 * keeping nothing between snapshots.
 */
package com.android.module.app.service

import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.*
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class BenchmarkTempLongFlow(
   val upstream: Flow<Preferences>,
   val key: String,
   val defaultValue: Any,
): Flow<Long> {
   override suspend fun collect(collector: FlowCollector<Long>) {
      upstream.collect{ settings ->
         val value = settings[longPreferencesKey(key)] ?: (defaultValue as Number).toLong()
         collector.emit(value)
      }
   }
}
