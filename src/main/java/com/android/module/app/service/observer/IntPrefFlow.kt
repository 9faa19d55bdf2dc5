/*
 * Exposes a Flow<Int> that emits the key's value, or defaultValue, for each snapshot of the
 * Preferences flow.
 */
package com.android.module.app.service.observer

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class IntPrefFlow (private val flow: Flow<Preferences>, private val key: String, private val defaultValue: Int ) :
    Flow<Int> {
    override suspend fun collect(collector: FlowCollector<Int>) {
        // Each collect subscribes upstream anew, and equal values are emitted again.
        flow.collect(IntPrefCollector(collector, key, defaultValue))
    }

}
