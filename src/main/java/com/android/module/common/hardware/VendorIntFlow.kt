/*
 * Wraps a Preferences flow so that each collect runs the source again and emits one Int per
 * snapshot through VendorIntCollector.
 */
package com.android.module.common.hardware

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class VendorIntFlow(
    private val flow: Flow<Preferences>,
    private val key: String,
    private val defaultValue: Any,
) : Flow<Int> {
    override suspend fun collect(collector: FlowCollector<Int>) =
        flow.collect(VendorIntCollector(collector, key, defaultValue))
}
