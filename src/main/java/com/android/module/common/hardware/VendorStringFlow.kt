/*
 * Wraps a Preferences flow as a Flow of String; each collect runs the source again and maps every
 * snapshot through VendorStringCollector.
 */
package com.android.module.common.hardware

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class VendorStringFlow(
    private val flow: Flow<Preferences>,
    private val key: String,
    private val defaultValue: Any,
) : Flow<String> {
    override suspend fun collect(collector: FlowCollector<String>) =
        flow.collect(VendorStringCollector(collector, key, defaultValue))
}
