/*
 * Wraps a Preferences flow as a cold Boolean flow; each collect passes upstream snapshots to a
 * fresh BooleanPreferenceCollector built from the downstream collector, key and defaultValue.
 */
package com.android.module.common.hardware

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class BooleanPreferenceFlow(
    val flow:Flow<Preferences>,
    val key:String,
    val defaultValue:Any) :Flow<Boolean>{
    override suspend fun collect(collector:FlowCollector<Boolean>) {
        flow.collect(
            BooleanPreferenceCollector(
                collector,
                key,
                defaultValue
            )
        )
    }
}
